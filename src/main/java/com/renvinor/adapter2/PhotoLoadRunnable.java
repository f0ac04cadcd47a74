/*
 * Steps SelectedPhotos.loadedCount up to the photo count, posting one refresh message per step and
 * one more at the end; with 2 of 5 already counted it posts four.
 */
package com.renvinor.adapter2;

import android.os.Message;

import com.renvinor.view.addPhoto.SelectedPhotos;

class PhotoLoadRunnable implements Runnable {
	final PhotoGridAdapter adapter;

	PhotoLoadRunnable(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		while (SelectedPhotos.loadedCount != SelectedPhotos.photos.size()) {
			SelectedPhotos.loadedCount ++;
			Message message = new Message();
			message.what = 1;
			adapter.handler.sendMessage(message);
		}
		Message message = new Message();
		message.what = 1;
		adapter.handler.sendMessage(message);
	}
}
