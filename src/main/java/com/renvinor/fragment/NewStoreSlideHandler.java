/*
 * Restarts NewStoreFragment's slide autoplay on every message, whatever its what or contents.
 */
package com.renvinor.fragment;

import android.os.Handler;
import android.os.Message;

class NewStoreSlideHandler extends Handler {
	final NewStoreFragment fragment;

	NewStoreSlideHandler(final NewStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		fragment.playView.startPlay();
	}

}
