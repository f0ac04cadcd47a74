/*
 * Shows phone contacts in a list with a colored name badge, an index letter heading each group,
 * and a nickname for contacts marked registered. Each row is bound straight from the ContactItem
 * at its position, and the index letter of a row is compared with that of the row before it.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.view.CircleView;
import com.renvinor.view.indexView.ContactItem;

import java.util.List;
import java.util.Random;

public class PhoneContactAdapter extends BaseAdapter {
	private List<ContactItem> contacts;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by all rows; a fresh color is drawn on every getView call, so a row's badge changes
	 * each time it is bound again.
	 */
	Random random;
	
	public PhoneContactAdapter(Context context, List<ContactItem> contacts) {
		this.context = context;
		this.contacts = contacts;
		inflater = LayoutInflater.from(context);
		random = new Random();
	}
	
	@Override
	public int getCount() {
		return (contacts == null) ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ContactItem item = contacts.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_phone_contact, null);
		}
		CircleView iconName = AbViewHolder.get(convertView, R.id.name);
		TextView userName = AbViewHolder.get(convertView, R.id.username);
		TextView phoneNumber = AbViewHolder.get(convertView, R.id.phone);
		final TextView catalog = AbViewHolder.get(convertView, R.id.tv_item_word);
		TextView tvName = AbViewHolder.get(convertView, R.id.nickname);
		TextView tvHint = AbViewHolder.get(convertView, R.id.hint);
		
		// 更新头部信息
		iconName.setBackgroundColor(Color.rgb(random.nextInt(140), 
				random.nextInt(140), random.nextInt(140)));
		// Names of two or more characters show their last two, e.g. a three-character name ABC
		// shows BC; empty or one-character names are shown whole.
		if (!TextUtils.isEmpty(item.getName()) && item.getName().length() > 1) {
			iconName.setText(item.getName().substring(
					item.getName().length() - 2, item.getName().length()));
		} else {
			iconName.setText(item.getName() + "");
		}
		
		userName.setText(item.getName());
		phoneNumber.setText(item.getPhone());

		// 设置索引
		String catalogName = item.getPinyin().substring(0, 1);
		// The index letter is the first character of the sort key, so every contact needs a
		// non-empty pinyin.
		catalog.setText(catalogName);
		// The first row always shows its letter. A later row shows one only when its letter differs
		// from the previous row's, so contacts must be sorted by sort key for each group to stay
		// together.
		if (position == 0) {
			catalog.setVisibility(View.VISIBLE);
		} else {
			String lastCatalog = 
					contacts.get(position - 1).getPinyin().substring(0, 1);
			if (catalogName.equals(lastCatalog)) {
				catalog.setVisibility(View.GONE);
			} else {
				catalog.setVisibility(View.VISIBLE);
			}
		}
		
		// 设置昵称和提示
		if (item.isRegistered()) {
			// Registered contacts show a nickname line and the hint; others get empty text and a
			// hidden hint, which also clears what a recycled row showed.
			tvName.setText("昵称：" + item.getNickname());
			tvHint.setVisibility(View.VISIBLE);
		} else {
			tvName.setText("");
			tvHint.setVisibility(View.GONE);
		}
		return convertView;
	}

}
