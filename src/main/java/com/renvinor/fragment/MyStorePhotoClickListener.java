/*
 * Handles taps in MyStoreFragment's photo grid. Position 0 opens AddPhotoActivity for a result,
 * and any later position opens ShowImgActivty at the matching entry of urls. Both paths slide the
 * new screen in from the right.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.activity_salesman.AddPhotoActivity;
import com.renvinor.myactivity.ShowImgActivty;

import java.util.ArrayList;

class MyStorePhotoClickListener implements AdapterView.OnItemClickListener {
	final MyStoreFragment fragment;
	/**
	 * This list is passed whole to the viewer. Its index 0 corresponds to grid position 1, because
	 * grid position 0 is the add-photo entry.
	 */
	private final ArrayList urls;

	MyStorePhotoClickListener(final MyStoreFragment fragment,
			final ArrayList urls) {
		this.fragment = fragment;
		this.urls = urls;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The offset is one: tapping grid position 3 shows urls index 2.
		if (position == 0)
			openAddPhoto();
		else
			showImage(position - 1);

	}

	private void showImage(final int index) {
		final Intent intent = new Intent(fragment.getActivity(),
				ShowImgActivty.class);
		// The viewer receives the zero-based start index under "id" and the full url list under
		// "urls".
		intent.putExtra("id", index);
		intent.putStringArrayListExtra("urls", urls);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_lift);
	}

	private void openAddPhoto() {
		final Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), AddPhotoActivity.class);
		// Starting this from the fragment routes request code 101 to the fragment's
		// onActivityResult.
		fragment.startActivityForResult(intent, 101);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_lift);
	}

}
