/*
 * Shows clients to release as editable rows: fee, remark, two visibility checkboxes and a select
 * box are filled from each ClientInfo2, and edits go straight back into that object. Each bind
 * detaches the recycled row's text and check listeners, sets the values, then attaches new
 * listeners bound to this client. Watcher objects are kept in the fields' tags so the next bind
 * can find and remove them. Selection is single-choice through ReleaseClientSelectListener.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model2.ClientInfo2;
import com.renvinor.util.CommonUtil;

import java.util.List;

public class ReleaseClientAdapter extends BaseAdapter {
	/**
	 * Package-visible so ReleaseClientSelectListener can set the selection flags; the listeners
	 * change these objects in place.
	 */
	List<ClientInfo2> clients;
	private Context context;
	private LayoutInflater inflater;
	
	public ReleaseClientAdapter(Context context, List<ClientInfo2> clients) {
		this.context = context;
		this.clients = clients;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return (clients == null) ? 0 : clients.size();
	}

	@Override
	public Object getItem(int position) {
		return clients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every listener below captures this client object rather than its position, except the
		// select listener.
		ClientInfo2 client = clients.get(position);
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_release_client, null);
		}
		
		ImageView planImg = AbViewHolder.get(convertView, R.id.plan_img);
		EditText rate = AbViewHolder.get(convertView, R.id.rate);
		EditText remark = AbViewHolder.get(convertView, R.id.remark);
		CheckBox select = AbViewHolder.get(convertView, R.id.select);
		CheckBox isshowFee = AbViewHolder.get(convertView, R.id.isshow_fee);
		CheckBox isshowCondition = AbViewHolder.get(convertView, R.id.isshow_condition);
		TextView type = AbViewHolder.get(convertView, R.id.tv_type);
		TextView nameNum = AbViewHolder.get(convertView, R.id.name_num);
		// A recycled row still holds the listeners of the client it showed before; they come off
		// before this client's values are set, so they cannot write into that client.
		rate.removeTextChangedListener((TextWatcher) rate.getTag());
		remark.removeTextChangedListener((TextWatcher) remark.getTag());
		isshowFee.setOnCheckedChangeListener(null);
		isshowCondition.setOnCheckedChangeListener(null);
		
		// 是否已签单，2：已经签单
		if (client.getSignType() == 2) {
			type.setText("已签单客户");
		} else {
			type.setText("未签单客户");
		}
		// Setting text here fires no watcher, because the old ones are detached above and the new
		// ones are added only further down.
		rate.setText(client.getFee() + "");
		remark.setText(client.getRemark());
		nameNum.setText(client.getCustomerName().trim() + "申请借款￥" + client.getLoanMoney());
		// 是否显示佣金
		if (client.getIsShowFee() == 1) {
			// Only code 1 checks the box; 2 or any other value leaves it clear.
			isshowFee.setChecked(true);
		} else {
			isshowFee.setChecked(false);
		}
		// 是否显示借款条件 
		if (client.getIsShowQualifications() == 1) {
			isshowCondition.setChecked(true);
		} else {
			isshowCondition.setChecked(false);
		}
		// 是否选中
		select.setChecked(client.isSelected());
		// 设置方案logo
		CommonUtil.setStatusIcon(planImg, client.getType());
		
		
		// 选择此用户
		select.setOnClickListener(new ReleaseClientSelectListener(this, position));
		
		// 是否显示佣金
		isshowFee.setOnCheckedChangeListener(new FeeCheckedListener(this, client));
		
		// 借款条件
		isshowCondition.setOnCheckedChangeListener(new ConditionCheckedListener(this, client));
		
		// 利率
		rate.setTag(new RateTextWatcher(this, rate, client));
		// The tag keeps the exact watcher instance, since removeTextChangedListener needs that
		// same object on the next bind.
		rate.addTextChangedListener((TextWatcher) rate.getTag());
		
		// 备注
		remark.setTag(new RemarkTextWatcher(this, client, remark));
		remark.addTextChangedListener((TextWatcher) remark.getTag());
		
		return convertView;
	}
	
}
