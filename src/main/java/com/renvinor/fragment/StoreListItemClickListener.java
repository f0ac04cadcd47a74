/*
 * Opens NewStoreActivity for the tapped entry of StoreListFragment.stores, passing its shop id
 * under "ShopId" and sliding the screen in from the right. Taps that CommonUtil.isRapidClick flags
 * are dropped.
 */
package com.renvinor.fragment;

import android.content.Intent;
import android.view.View;

import com.renvinor.R;
import com.renvinor.activity_salesman.NewStoreActivity;
import com.renvinor.util.CommonUtil;

import zrc.widget.ZrcListView;

class StoreListItemClickListener implements ZrcListView.OnItemClickListener {
	final StoreListFragment fragment;

	StoreListItemClickListener(final StoreListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(final ZrcListView parent, final View view,
			final int position, final long id) {
		if (CommonUtil.isRapidClick()) {
			return;
		}
		// The position indexes stores directly, so the list view's row positions must match
		// indexes in stores.
		final String shopId = fragment.stores.get(position)
				.getShopId();
		final Intent intent = new Intent(fragment.getActivity(),
				NewStoreActivity.class);
		intent.putExtra("ShopId", shopId);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.in_from_right,
				R.anim.out_to_lift);
	}

}
