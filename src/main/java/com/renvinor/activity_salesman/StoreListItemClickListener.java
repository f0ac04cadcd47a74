/*
 * Opens the store screen for the shop at the tapped position, passing its ShopId extra, with
 * in_from_right and out_to_lift as the transitions.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.view.View;

import com.renvinor.R;
import com.renvinor.util.CommonUtil;

import zrc.widget.ZrcListView;

class StoreListItemClickListener implements ZrcListView.OnItemClickListener {

	final StoreListActivity activity;

	StoreListItemClickListener(StoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(ZrcListView parent, View view, int position, long id) {

		// The tap is ignored whenever isRapidClick returns true, so no store screen is started for
		// it.
		if (!CommonUtil.isRapidClick()) {
			String shopId = activity.shopItems.get(position).getShopId();
			Intent intent = new Intent(activity.activity,
					StoreActivity.class);
			intent.putExtra("ShopId", shopId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_lift);
		}
	}

}
