/*
 * Holds a NewStoreFragment reference, but onClick has an empty body, so clicks on the attached
 * view do nothing.
 */
package com.renvinor.fragment;

import android.view.View;

class NewStoreClickListener implements View.OnClickListener {
	final NewStoreFragment fragment;

	NewStoreClickListener(final NewStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
	}

}
