package com.renvinor.activity_salesman;

/**
 * Runnable wrapper for LoadPhoneContacts; the caller chooses the thread.
 */
class PhoneContactLoadTask implements Runnable {
	final PhoneContactActivity activity;

	PhoneContactLoadTask(PhoneContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.LoadPhoneContacts(activity);
	}
}
