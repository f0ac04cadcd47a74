/*
 * An ImageView that passes every touch to a ScaleGestureDetector, whose PinchZoomListener sets the
 * view's scale.
 */
package com.renvinor.view.addPhoto;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A preview image that pinch zooms between 1x and 4x.
 */
public class PhotoImageView extends ImageView {
	private final ScaleGestureDetector scaleDetector;

	public PhotoImageView(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// Returning true keeps the rest of each gesture coming to this view, which the detector
		// needs in order to follow two fingers.
		return true;
	}
}
