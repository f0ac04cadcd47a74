/*
 * Shows LookMeItem entries as rows with an avatar, a user name and a time string, using the list
 * passed at construction. getView inflates item_look_me only when no recycled row is supplied. It
 * binds both text fields straight from the item and hands the avatar URL and the context to
 * ImageLoadHelper.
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
import com.renvinor.model2.LookMeItem;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class LookMeAdapter extends BaseAdapter {

	private List<LookMeItem> items;
	private LayoutInflater inflater;
	private Context context;

	public LookMeAdapter(Context context, List<LookMeItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getItem and getView are not asked for positions.
		return (items == null) ? 0 : items.size();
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

		LookMeItem item = items.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_look_me, null);
		}

		ImageView userHeadPortrait = (ImageView) AbViewHolder.get(convertView, R.id.user_head_portrait);

		TextView username = (TextView) AbViewHolder.get(convertView, R.id.username);
		TextView time = (TextView) AbViewHolder.get(convertView, R.id.time);
		username.setText(item.getUsername());
		// The time is shown exactly as the item supplies it, with no formatting here.
		time.setText(item.getTime());

		ImageLoadHelper.loadImage(userHeadPortrait, item.getHeadUrl(), context);

		return convertView;
	}
}
