/*
 * Lists Product entries using the same item_new_store row layout as DemandAdapter, with a title
 * and a detail line. getView inflates only when no recycled row is given and sets the title to the
 * product name. It builds the detail from the product type and special codes mapped through the
 * dict classes, the condition mapped through CommonUtil.toStatusNames, and the remark as it
 * stands.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.dict.CreditStatus;
import com.renvinor.dict.LoanCategory;
import com.renvinor.model2.Product;
import com.renvinor.util.CommonUtil;

import java.util.List;

public class StoreAdapter extends BaseAdapter {


	private List<Product> items;
	private LayoutInflater inflater;
	private Context context;
	
	public StoreAdapter(Context context, List<Product> items) {	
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
		Product product = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_store, null);
		}
		
		TextView title = (TextView) AbViewHolder.get(convertView, R.id.title);
		TextView detail = (TextView) AbViewHolder.get(convertView, R.id.detail);
	
		title.setText(product.getName());
        // The four parts are always joined with commas, so an empty remark still leaves a trailing
        // comma.
        detail.setText(LoanCategory.labelFromCode(product.getProductType()) + "," +
                       CommonUtil.toStatusNames(product.getCondition()) +"," +
			           CreditStatus.labelFromCode(product.getSpecial()) + ","+
			           product.getRemark());
		
		return convertView;
	}

}
