/*
 * For each message, builds a new ContactPersonAdapter from the List in msg.obj and sets it on
 * ContactsFragment's contact list. The work runs on the looper of the thread that created this
 * handler.
 */
package com.renvinor.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvinor.adapter2.ContactPersonAdapter;

import java.util.List;

class ContactsListHandler extends Handler {
	final ContactsFragment fragment;

	ContactsListHandler(final ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(final Message msg) {
		// The message's what is ignored; every message replaces the adapter, and a non-List obj
		// fails the cast.
		fragment.contactsAdapter = new ContactPersonAdapter(fragment.getActivity(),
				(List) msg.obj);
		fragment.contactListView.setAdapter(fragment.contactsAdapter);
	}

}
