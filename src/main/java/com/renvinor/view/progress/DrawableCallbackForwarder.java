/*
 * Relays a ring's redraw and scheduling requests to the owning ProgressRingDrawable, ignoring the
 * who argument, which ProgressRingBase.invalidate passes as null.
 */
package com.renvinor.view.progress;

import android.graphics.drawable.Drawable;

class DrawableCallbackForwarder implements Drawable.Callback {

	final ProgressRingDrawable drawable;

	DrawableCallbackForwarder(ProgressRingDrawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		drawable.invalidateSelf();
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		drawable.scheduleSelf(what, when);
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		drawable.unscheduleSelf(what);
	}
}
