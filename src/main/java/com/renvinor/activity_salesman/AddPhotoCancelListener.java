/*
 * Closes the add-photo popup on a tap and clears the animation started on its layout, leaving the
 * screen open.
 */
package com.renvinor.activity_salesman;

import android.view.View;

class AddPhotoCancelListener implements View.OnClickListener {

	final AddPhotoActivity activity;

	AddPhotoCancelListener(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
	}
}
