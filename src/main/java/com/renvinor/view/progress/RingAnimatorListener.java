/*
 * Animator listener that prepares each new spinner cycle: on every repeat it stores the current
 * trims, moves to the next colour, starts the next arc where the last one ended and advances
 * rotationCount modulo 5. Start resets the count to zero.
 */
package com.renvinor.view.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RingAnimatorListener extends AnimatorListenerAdapter {

	final ProgressRing ring;

	RingAnimatorListener(ProgressRing ring) {
		this.ring = ring;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		super.onAnimationRepeat(animation);

		ring.storeOriginals();
		ring.advanceColor();
		ring.startTrim = ring.endTrim;
		ring.rotationCount = (ring.rotationCount + 1) % 5;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		ring.rotationCount = 0;
	}
}
