/*
 * Backs a selectable friend list in which each CheckableItem becomes a row with a check-box image,
 * an avatar loaded through ImageLoadHelper and a nickname. The check state lives on the items
 * themselves, and getView only reads it. Code that toggles an item therefore has to notify the
 * adapter of the change before the box is redrawn.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model2.CheckableItem;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {


	private List<CheckableItem> items;
	private LayoutInflater inflater;
	private Context context;

	public FriendListAdapter(Context context, List<CheckableItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Null and empty lists both yield zero rows.
		return  (items == null || items.isEmpty()) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_friend, null);
		}

		CheckableItem item = items.get(position);

		ImageView box = (ImageView) AbViewHolder.get(convertView, R.id.box);
		ImageView userHead = (ImageView) AbViewHolder.get(convertView, R.id.user_head);
		TextView nickname = (TextView) AbViewHolder.get(convertView, R.id.nickname);
		// Both branches set an image, so a recycled row never keeps the box state of the friend it
		// showed before.
		if (item.isChecked()) {
			box.setImageResource(R.drawable.check_pay);
		} else {
			box.setImageResource(R.drawable.normal_pay);
		}
		ImageLoadHelper.loadImage(userHead, item.getHeadUrl(), context);
		nickname.setText(item.getNickName());

		return convertView;
	}
}
