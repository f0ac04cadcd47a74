/*
 * Click listener shared by the three entries of the photo popup; the request code it was built
 * with picks the action.
 */
package com.renvinor.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 图片选取弹窗中各项的监听器：关闭弹窗，再打开相机或相册（取消项只关闭）。
 */
class PhotoPopupListener implements View.OnClickListener {

	private final Activity activity;
	private final PopupWindow popup;
	private final int requestCode;

	PhotoPopupListener(Activity activity, PopupWindow popup, int requestCode) {
		this.activity = activity;
		this.popup = popup;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed first in every case, so the cancel entry, built with code 0, only
		// closes it.
		popup.dismiss();
		if (requestCode == ImageCaptureHelper.REQUEST_CAMERA) {
			ImageCaptureHelper.openCamera(activity);
		} else if (requestCode == ImageCaptureHelper.REQUEST_ALBUM) {
			ImageCaptureHelper.openAlbum(activity);
		}
	}
}
