/*
 * Opens the image viewer at the tapped picture, passing its grid position as id and the whole
 * imageUrls list under urls.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.myactivity.ShowImgActivty;

import java.util.ArrayList;

class StoreImageClickListener implements AdapterView.OnItemClickListener {

	final StoreActivity activity;
	private final ArrayList imageUrls;

	StoreImageClickListener(StoreActivity activity, ArrayList imageUrls) {
		this.activity = activity;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		openImage(position);

	}

	/**
	 * The position is sent as is, so grid position 2 opens the third URL in imageUrls; the grid's
	 * items must line up with that list one for one.
	 */
	private void openImage(int position) {
		Intent intent = new Intent(activity, ShowImgActivty.class);
		intent.putExtra("id", position);
		intent.putStringArrayListExtra("urls", imageUrls);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_lift);
	}
}
