/*
 * Pushes each animated value from 0 to 1 into the ring's progress, then requests a redraw.
 */
package com.renvinor.view.progress;

import android.animation.ValueAnimator;

class RingUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ProgressRingBase ring;

	RingUpdateListener(ProgressRingBase ring) {
		this.ring = ring;
	}

	public void onAnimationUpdate(ValueAnimator animation) {
		float progress = (Float) animation.getAnimatedValue();
		ring.setAnimationProgress(progress);
		ring.invalidate();
	}
}
