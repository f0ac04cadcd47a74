/*
 * Starts the camera through the activity on a tap, then closes the add-photo popup and clears its
 * layout animation.
 */
package com.renvinor.activity_salesman;

import android.view.View;

class AddPhotoConfirmListener implements View.OnClickListener {
	final AddPhotoActivity activity;

	AddPhotoConfirmListener(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openCamera();
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
