/*
 * Holds a MyStoreFragment and a TextView from construction and uses both on every click. The view
 * passed to onClick is not read.
 */
package com.renvinor.fragment;

import android.view.View;
import android.widget.TextView;

import com.ab.util.AbDialogUtil;
import com.renvinor.util.ImageCaptureHelper;

/**
 * Passes the given TextView to AbDialogUtil.removeDialog, then opens the photo popup with
 * fragment.bigImage.
 */
class MyStoreBackgroundClickListener implements View.OnClickListener {
	final MyStoreFragment fragment;
	private final TextView textView;

	/**
	 * Both references live as long as the listener does, so the fragment stays reachable while the
	 * listener is attached.
	 */
	MyStoreBackgroundClickListener(final MyStoreFragment fragment, final TextView textView) {
		this.fragment = fragment;
		this.textView = textView;
	}

	@Override
	public void onClick(final View view) {
		AbDialogUtil.removeDialog(textView);
		// The popup is shown on every click, after the first call returns.
		ImageCaptureHelper.initPhotoPopup(fragment.getActivity(),
				fragment.bigImage);
	}

}
