/*
 * Opens the album picker on a tap with the activity_translate transitions, then dismisses the
 * activity's popup, clears its layout animation and finishes the add-photo screen, so the picker
 * replaces it rather than sitting on top of it.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.view.View;

import com.renvinor.R;
import com.renvinor.view.addPhoto.AlbumActivity;

class AddPhotoAlbumListener implements View.OnClickListener {
	final AddPhotoActivity activity;

	AddPhotoAlbumListener(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.activity, AlbumActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_translate_in,
				R.anim.activity_translate_out);
		activity.popupWindow.dismiss();
		activity.popupLayout.clearAnimation();
		activity.finish();
	}

}
