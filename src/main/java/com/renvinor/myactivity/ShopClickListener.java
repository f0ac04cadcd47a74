/*
 * Opens NewStoreActivity for the tapped row of AddFriendActivity's results, passing that entry's
 * getShopId as the ShopId extra.
 */
package com.renvinor.myactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvinor.R;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.util.CommonUtil;

/**
 * Opens the shop of the found user; the shop id is the user's id.
 */
class ShopClickListener implements AdapterView.OnItemClickListener {
	final AddFriendActivity activity;

	ShopClickListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps for which CommonUtil.isRapidClick returns true are dropped.
		if (!CommonUtil.isRapidClick()) {
			Intent intent = new Intent(activity, NewStoreActivity.class);
			// position indexes activity.friends directly, so the rows shown must keep the same
			// order and length as friends.
			intent.putExtra("ShopId", activity.friends.get(position).getShopId());
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
		}
	}
}
