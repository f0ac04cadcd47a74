/*
 * Restarts the banner's auto play on any message it gets; the banner listener posts message 0
 * after each page change.
 */
package com.renvinor.activity_salesman;

import android.os.Handler;
import android.os.Message;

class NewStoreHandler extends Handler {
	final NewStoreActivity activity;

	NewStoreHandler(NewStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.playView.startPlay();// 然后执行播放

	}
}
