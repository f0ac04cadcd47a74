/*
 * Renders MarketCustomer entries as client rows holding an amount figure, an optional tag, name,
 * time, avatar and a detail line. getView reuses a recycled row when one is passed in and
 * otherwise inflates item_new_client_list. It then sets every child on each call, including the
 * tag's visibility, so recycled rows carry nothing over. Repayment and salary codes are turned
 * into text by the dict classes before being joined into the detail line.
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
import com.renvinor.dict.RepaymentMethod;
import com.renvinor.dict.SalaryRange;
import com.renvinor.model2.MarketCustomer;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.ImageLoadHelper;

import java.util.List;

public class NewClientAdapter extends BaseAdapter {

	private List<MarketCustomer> items;
	private LayoutInflater inflater;
	private Context context;

	public NewClientAdapter(Context context, List<MarketCustomer> items) {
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
		MarketCustomer item = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_client_list, null);
		}

		TextView num = (TextView) AbViewHolder.get(convertView, R.id.num);
		TextView tag = (TextView) AbViewHolder.get(convertView, R.id.tag);
		TextView name = (TextView) AbViewHolder.get(convertView, R.id.name);
		TextView time = (TextView) AbViewHolder.get(convertView, R.id.time);
		ImageView headImg = (ImageView) AbViewHolder.get(convertView, R.id.head_img);
		TextView detail = (TextView) AbViewHolder.get(convertView, R.id.detail);
		// The amount is shown in units of ten thousand and never below 1. With a whole-number
		// amount, 8000 divides to 0 and shows 1, while 35000 shows 3.
		if (item.getLoanMoney() / 10000 == 0 ) {
			num.setText("1");
		} else {
			num.setText(item.getLoanMoney()/10000 + "");
		}
		// Only type 2 shows the tag. Any other value hides it with GONE, so it takes no space in
		// the row.
		if (item.getType() == 2) {
			tag.setVisibility(View.VISIBLE);
		} else {
			tag.setVisibility(View.GONE);
		}
		name.setText(item.getName());
		time.setText(item.getTime());

		ImageLoadHelper.loadImage(headImg, item.getHeadUrl(), context);

        // Joins age, category names, the repayment label and the salary label with commas.
        detail.setText(item.getAge() +"岁," + CommonUtil.toCategoryNames(item.getCategories()) + "," +
                RepaymentMethod.labelFromCode(item.getRepaymentMethodCode()) + ",月收入" + SalaryRange.labelFromCode(item.getSalaryRangeCode()));

		return convertView;
	}
}
