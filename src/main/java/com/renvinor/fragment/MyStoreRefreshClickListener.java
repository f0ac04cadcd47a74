/*
 * Any click on the attached view calls MyStoreFragment.reset; the clicked view itself is not
 * inspected.
 */
package com.renvinor.fragment;

import android.view.View;

class MyStoreRefreshClickListener implements View.OnClickListener {
	final MyStoreFragment fragment;

	MyStoreRefreshClickListener(final MyStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		fragment.reset();
	}

}
