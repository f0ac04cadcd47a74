/*
 * Redraws the photo grid for each message whose what equals 1; other codes go only to Handler's
 * default handling.
 */
package com.renvinor.adapter2;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final PhotoGridAdapter adapter;

	RefreshHandler(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
