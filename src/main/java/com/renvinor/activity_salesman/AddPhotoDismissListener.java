/*
 * Closes the add-photo popup and stops its layout animation on a tap, without leaving the screen
 * or taking a photo.
 */
package com.renvinor.activity_salesman;

import android.view.View;

class AddPhotoDismissListener implements View.OnClickListener {
	final AddPhotoActivity activity;

	AddPhotoDismissListener(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}

}
