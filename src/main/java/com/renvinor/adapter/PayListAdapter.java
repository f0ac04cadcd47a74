/*
 * Adapts a list of LoanBean loans to item_pay rows. Each row shows the business type, the target,
 * actual and service-fee amounts after a yuan sign, the fee as a percent, the planner and salesman
 * names, and an approved or not-approved icon. A null list counts as empty, and a recycled row is
 * reused with every field rewritten.
 */
package com.renvinor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model.LoanBean;

import java.util.List;

public class PayListAdapter extends BaseAdapter {

	private List<LoanBean> items;
	private Context context;
	private LayoutInflater inflater;

	public PayListAdapter(Context context, List<LoanBean> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items==null?0:items.size();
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
		LoanBean entity = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pay, null);
		}

		ImageView selectImg = AbViewHolder.get(convertView, R.id.img_select);

		TextView tagTV = AbViewHolder.get(convertView, R.id.tv_tag);
		TextView numberTv = AbViewHolder.get(convertView, R.id.number);
		TextView rateTv = AbViewHolder.get(convertView, R.id.rate);
		TextView reallyNumberTv = AbViewHolder.get(convertView, R.id.really_number);
		TextView serviceNumberTv = AbViewHolder.get(convertView, R.id.service_number);

		TextView plannerTv = AbViewHolder.get(convertView, R.id.planner);
		TextView salesmanTv = AbViewHolder.get(convertView, R.id.salesman);

		// fee is the rate with a percent sign.
		tagTV.setText(entity.getBusinessType());
		// Amounts are appended after the yuan sign exactly as the getters return them, so any
		// formatting such as decimal places comes from those values.
		numberTv.setText("￥" + entity.getTargetAmount());
		rateTv.setText(entity.getFee() + "%");
		reallyNumberTv.setText("￥" + entity.getActualAmount());
		serviceNumberTv.setText("￥" + entity.getServiceFee());

		plannerTv.setText(entity.getCreditPlanner());
		salesmanTv.setText(entity.getSalesMan());

		// Both branches set the icon, so a recycled row never keeps the previous loan's approval
		// mark.
		if (entity.isApproved()) {
			selectImg.setImageResource(R.drawable.true_);
		} else {
			selectImg.setImageResource(R.drawable.false_);
		}

		return convertView;
	}

}
