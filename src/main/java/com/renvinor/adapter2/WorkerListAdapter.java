/*
 * Lists LoanOrder entries with the item_worker_list row layout, inflating a row only when none is
 * recycled and looking up its head image, name, bank, type, plan, loan money and three status
 * image views.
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
import com.renvinor.model2.LoanOrder;
import com.renvinor.view.CircleImageView;

import java.util.List;

public class WorkerListAdapter extends BaseAdapter {
	/**
	 * A null list gives zero rows; getItem returns the entry at a position, and getItemId is the
	 * position itself.
	 */
	private List<LoanOrder> workers;
	private Context context;
	private LayoutInflater inflater;
	
	public WorkerListAdapter(Context context, List<LoanOrder> workers) {
		this.context = context;
		this.workers = workers;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (workers == null) ? 0 : workers.size();
	}

	@Override
	public Object getItem(int position) {
		return workers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_worker_list, null);
		}
		
		// Views are looked up through AbViewHolder from the row's own view tree on each call.
		CircleImageView head = AbViewHolder.get(convertView, R.id.user_head_portrait);
		TextView name = AbViewHolder.get(convertView, R.id.tv_name);
		TextView bank = AbViewHolder.get(convertView, R.id.tv_bank);
		TextView type = AbViewHolder.get(convertView, R.id.tv_type);
		ImageView all = AbViewHolder.get(convertView, R.id.img_all);
		ImageView his = AbViewHolder.get(convertView, R.id.img_his);
		ImageView my = AbViewHolder.get(convertView, R.id.img_my);
		ImageView plan = AbViewHolder.get(convertView, R.id.plan);
		TextView loanMoney = AbViewHolder.get(convertView, R.id.loan_money);
		
		
		return convertView;
	}

}
