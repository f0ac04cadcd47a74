/*
 * Opens the detail screen for a tapped client and drops taps that CommonUtil flags as rapid
 * repeats. While MyApplication is not initialized, it shows a confirm dialog instead of opening
 * anything.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.view.View;

import com.ab.util.AbDialogUtil;
import com.renvinor.MyApplication;
import com.renvinor.R;
import com.renvinor.model2.ClientInfo;
import com.renvinor.util.CommonUtil;
import com.renvinor.view.ConfirmDialog;

import zrc.widget.ZrcListView;

class ClientListItemClickListener implements ZrcListView.OnItemClickListener {

	final ClientListActivity clientListActivity;
	
	ClientListItemClickListener(ClientListActivity activity) {
		clientListActivity = activity;
	}
	
	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {
		if (!CommonUtil.isRapidClick()) {

			if (!MyApplication.isInitialized) {

				AbDialogUtil.showDialog(ConfirmDialog.create(clientListActivity.activity));

			} else {
				// Position indexes clientsCache directly, so the cache must hold the clients in
				// the same order as the rows on screen.
				ClientInfo client = clientListActivity.clientsCache.get(position);
				Intent intent = new Intent();
				// The id goes out as a String extra named Id, made by appending an empty string to
				// getId().
				intent.putExtra("Id", client.getId()+"");
				intent.setClass(clientListActivity.activity, ClientDetailActivity.class);
				clientListActivity.startActivity(intent);
				clientListActivity.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_lift);
			}

		}
	}
}
