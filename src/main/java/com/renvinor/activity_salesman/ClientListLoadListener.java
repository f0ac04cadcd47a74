/*
 * ZrcListView start listener that calls ClientListActivity.loadMore each time the view fires it.
 */
package com.renvinor.activity_salesman;

import zrc.widget.ZrcListView;

class ClientListLoadListener implements ZrcListView.OnStartListener {

	final ClientListActivity clientListActivity;
	
	ClientListLoadListener(ClientListActivity activity) {
		clientListActivity = activity;
	}
	
	@Override
	public void onStart() {
		clientListActivity.loadMore();
	}
	
}
