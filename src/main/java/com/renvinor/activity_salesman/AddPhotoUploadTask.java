/*
 * Calls AddPhotoActivity.uploadImages once on whichever thread runs it, and keeps the activity
 * reachable until then.
 */
package com.renvinor.activity_salesman;

/**
 * Runnable wrapper for uploadImages; the caller chooses the thread.
 */
class AddPhotoUploadTask implements Runnable {
	final AddPhotoActivity activity;

	AddPhotoUploadTask(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadImages();

	}

}
