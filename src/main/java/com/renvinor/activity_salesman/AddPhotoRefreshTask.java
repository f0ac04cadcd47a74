package com.renvinor.activity_salesman;

/**
 * Runnable wrapper for uploadImages; the caller chooses the thread.
 */
class AddPhotoRefreshTask implements Runnable {
	final AddPhotoActivity activity;

	AddPhotoRefreshTask(AddPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uploadImages();

	}

}
