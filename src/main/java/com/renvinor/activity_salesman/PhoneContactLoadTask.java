package com.renvinor.activity_salesman;

/**
 * Runnable wrapper for loadPhoneContacts; the caller chooses the thread.
 */
class PhoneContactLoadTask implements Runnable {
	final PhoneContactActivity activity;

	PhoneContactLoadTask(PhoneContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadPhoneContacts(activity);
	}
}
