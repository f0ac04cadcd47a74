package com.renvinor.fragment;

import android.view.View;
import android.widget.AdapterView;

class MyStoreLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyStoreFragment fragment;

	MyStoreLongClickListener(final MyStoreFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * A long press on any item flips editMode, then pushes the new value to gridAdapter.
	 */
	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (fragment.editMode)
			fragment.editMode = false;
		else
			fragment.editMode = true;
		fragment.gridAdapter.setSelectMode(fragment.editMode);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
