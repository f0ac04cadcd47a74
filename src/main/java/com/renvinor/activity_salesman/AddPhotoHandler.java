package com.renvinor.activity_salesman;

import android.os.Handler;
import android.os.Message;

import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.view.addPhoto.SelectedPhotos;

class AddPhotoHandler extends Handler {
	final AddPhotoActivity activity;

	AddPhotoHandler(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 66 submits the picture string in obj, 88 empties the selection and closes the screen and 99 reports an upload
		// failure; other codes are ignored.
		switch (msg.what) {
		case 66:
			activity.submitAlbum((String) msg.obj);
			break;
		case 88:
			SelectedPhotos.photos.clear(); // uploaded: the next upload starts with none
			SelectedPhotos.selectedPaths.clear();
			SelectedPhotos.position = 0;
			SelectedPhotos.loadedCount = 0;
			activity.finish();
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;
		case 99:
			AbToastUtil.showToast(activity.activity, "上传失败");
			break;
		}
	}

}
