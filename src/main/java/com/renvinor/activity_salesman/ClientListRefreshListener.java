/*
 * ZrcListView start listener that calls ClientListActivity.refreshList each time the view fires
 * it.
 */
package com.renvinor.activity_salesman;

import zrc.widget.ZrcListView;

class ClientListRefreshListener implements ZrcListView.OnStartListener {

	final ClientListActivity clientListActivity;
	
	ClientListRefreshListener(ClientListActivity activity) {
		clientListActivity = activity;
	}
	
	@Override
	public void onStart() {
		clientListActivity.refreshList();
	}
}
