/*
 * Multiplies the view's current scale by each pinch step's factor and clamps the result.
 */
package com.renvinor.view.addPhoto;

import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Scales the view by the pinch, kept between 1x and 4x.
 */
class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
	private final View view;

	PinchZoomListener(View view) {
		this.view = view;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// A scale of 3.5 with a factor of 1.2 gives 4.2, which is kept at 4. A factor of 0.2 at 1x
		// gives 0.2, which is kept at 1.
		float scale = Math.max(1f, Math.min(4f, view.getScaleX() * detector.getScaleFactor()));
		view.setScaleX(scale);
		view.setScaleY(scale);
		return true;
	}
}
