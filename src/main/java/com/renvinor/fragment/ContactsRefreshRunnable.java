/*
 * Runs ContactsFragment.loadContacts each time it is executed and carries no state besides the
 * fragment.
 */
package com.renvinor.fragment;

class ContactsRefreshRunnable implements Runnable {
	final ContactsFragment fragment;

	ContactsRefreshRunnable(final ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadContacts();
	}

}
