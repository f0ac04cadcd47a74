package com.renvinor.activity_salesman;

import android.os.Handler;
import android.os.Message;

import com.ab.f.l;
import com.renvinor.R;

class AddPhotoHandler extends Handler {
	final AddPhotoActivity activity;

	AddPhotoHandler(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 66 submits the picture string in obj, 88 closes the screen and 99 reports an upload
		// failure; other codes are ignored.
		switch (msg.what) {
		case 66:
			final String pictures = (String) msg.obj;
			activity.submitAlbum(pictures);
			break;
		case 88:
			activity.finish();
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
			break;
		case 99:
			l.a(activity.activity, "上传失败");
			break;
		}
	}

}
