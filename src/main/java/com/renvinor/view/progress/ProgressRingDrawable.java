/*
 * Wraps a ProgressRingBase as an animatable Drawable, forwarding drawing, alpha, colour filter and
 * start/stop to it. The constructor installs a DrawableCallbackForwarder so the ring's redraw
 * requests reach this drawable. The intrinsic size is the ring size plus one, truncated: at
 * density 2, 112 + 1 gives 113.
 */
package com.renvinor.view.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class ProgressRingDrawable extends Drawable implements Animatable {

	private ProgressRingBase ring;

	private final Callback callback = new DrawableCallbackForwarder(this);

	public ProgressRingDrawable(ProgressRingBase ring) {
		this.ring = ring;
		ring.setCallback(callback);
	}

	@Override
	public void draw(Canvas canvas) {
		ring.draw(canvas, getBounds());
	}

	@Override
	public void setAlpha(int alpha) {
		ring.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		ring.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reports translucent because the ring covers only part of its bounds and alpha can be
		// changed.
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void start() {
		ring.start();
	}

	@Override
	public void stop() {
		ring.stop();
	}

	@Override
	public boolean isRunning() {
		return ring.isRunning();
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) (ring.getHeight() + 1);
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) (ring.getWidth() + 1);
	}
}
