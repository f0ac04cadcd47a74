/*
 * Opens the push screen for the tapped salesman, passing the tag of the view stored at that
 * position and the activity's loanId.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class SalesmanListItemClickListener implements AdapterView.OnItemClickListener {

	final SalesmanListActivity activity;
	private final List items;

	SalesmanListItemClickListener(SalesmanListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity, PushNextActivity.class);
		// The element at the position is cast to View and its tag turned into a string, so a view
		// with no tag makes toString throw.
		intent.putExtra("tag", ((View)items.get(position)).getTag().toString());
		intent.putExtra("loanId", activity.loanId);
		activity.startActivity(intent);
	}

}
