/*
 * Handles taps on the grid of selected photos: the cell just past the last selected photo opens
 * the add-photo popup, and any other cell opens the gallery viewer at that photo.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.view.addPhoto.GalleryActivity;
import com.renvinor.view.addPhoto.SelectedPhotos;

class AddPhotoGridClickListener implements AdapterView.OnItemClickListener {

	final AddPhotoActivity activity;

	AddPhotoGridClickListener(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With three selected photos, positions 0 to 2 are photos and position 3 is the cell past
		// them, so only that tap animates the popup layout in and shows the popup at the bottom,
		// anchored to the upload button.
		if (position == SelectedPhotos.selectedPaths.size()) {
			Log.i("ddddddd", "----------");
			activity.popupLayout
					.startAnimation(AnimationUtils.loadAnimation(
							activity.activity,
							R.anim.activity_translate_in));
			activity.popupWindow.showAtLocation(activity.uploadButton, Gravity.BOTTOM,
					0, 0);

		} else {
			Intent intent = new Intent(activity.activity,
					GalleryActivity.class);
			// The gallery gets the tapped index as an int under "ID", while "position" is always
			// the string "1", not a number.
			intent.putExtra("position", "1");
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}

	}
}
