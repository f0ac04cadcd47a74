/*
 * Makes the client list single-choice: a tap marks the client at the bound position selected,
 * clears the rest, and redraws so each row's select box follows its flag.
 */
package com.renvinor.adapter2;

import android.view.View;

class ReleaseClientSelectListener implements View.OnClickListener {
	final ReleaseClientAdapter adapter;
	private final int position;

	ReleaseClientSelectListener(ReleaseClientAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < adapter.clients.size(); i++) {
			if (i == position) {
				adapter.clients.get(i).setSelected(true);
			} else {
				adapter.clients.get(i).setSelected(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
