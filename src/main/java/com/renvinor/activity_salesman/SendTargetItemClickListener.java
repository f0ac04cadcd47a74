package com.renvinor.activity_salesman;

import android.view.View;
import android.widget.AdapterView;

class SendTargetItemClickListener implements AdapterView.OnItemClickListener {

	final SendTargetActivity activity;

	SendTargetItemClickListener(SendTargetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Single choice: only the tapped position is checked; a position beyond resultItems
		// leaves everything unchecked.
		for (int i = 0; i < activity.resultItems.size(); i++) {
			if (i == position) {
				activity.resultItems.get(i).setChecked(true);
			} else {
				activity.resultItems.get(i).setChecked(false);
			}
		}
		activity.adapter.notifyDataSetChanged();

	}

}
