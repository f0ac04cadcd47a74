/*
 * Adapts a list of StoreItem shop entries for a list view, one row per entry in the list given at
 * construction. getView inflates item_financial_market only when no recycled row is passed in. It
 * then binds the owner's image through ImageLoadHelper, a shop title from the owner's name, the
 * main business text, and product and client counts behind fixed captions. The context is kept for
 * the image loader.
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
import com.renvinor.model2.StoreItem;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class FinancialMarketAdapter extends BaseAdapter {

	private List<StoreItem> items;
	private LayoutInflater inflater;
	private Context context;

	public FinancialMarketAdapter(Context context, List<StoreItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
		StoreItem item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_financial_market, null);
		}

		ImageView imageUser = (ImageView) AbViewHolder.get(convertView, R.id.image_user);
		TextView userStore = (TextView) AbViewHolder.get(convertView, R.id.user_store);
		TextView mainBusiness = (TextView) AbViewHolder.get(convertView, R.id.main_business);
		TextView productNum = (TextView) AbViewHolder.get(convertView, R.id.product_num);
		TextView clientNum = (TextView) AbViewHolder.get(convertView, R.id.client_num);

		// The URL is passed on every bind, so a reused row is handed this entry's image.
		ImageLoadHelper.loadImage(imageUser, item.getImageUrl(), context);
		userStore.setText(item.getShopOwner() + "的微店");
		mainBusiness.setText(item.getMainBusiness());
		// Counts follow their caption directly, e.g. 12 products shows 产品12.
		productNum.setText("产品" + item.getProductCount());
		clientNum.setText("客户" + item.getClientCount());

		return convertView;
	}
}
