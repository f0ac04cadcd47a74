/*
 * Serves a fixed list whose elements are already built views: getView returns the stored view for
 * a position and ignores convertView, and each item ID is its position.
 */
package com.renvinor.activity_salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

class SalesmanListAdapter extends BaseAdapter {
	final SalesmanListActivity activity;
	private final List items;

	SalesmanListAdapter(SalesmanListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each element of items must be a View, or this cast throws.
		return (View) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

}
