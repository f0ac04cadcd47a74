/*
 * Feeds a list of Customer records to a list view, one row per customer from the list given at
 * construction. getView reuses a recycled row when one is passed in and otherwise inflates
 * item_new_store. It then fills a title with the customer's name and loan amount, and a
 * comma-joined detail line built from age, asset categories and several coded fields turned into
 * text by the dict classes' labelFromCode.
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
import com.renvinor.dict.CreditRecord;
import com.renvinor.dict.Industry;
import com.renvinor.dict.RepaymentMethod;
import com.renvinor.dict.SalaryRange;
import com.renvinor.dict.SocialInsuranceStatus;
import com.renvinor.model2.Customer;
import com.renvinor.util.CommonUtil;

import java.util.List;

public class DemandAdapter extends BaseAdapter {

	private List<Customer> items;
	private LayoutInflater inflater;
	private Context context;

	public DemandAdapter(Context context, List<Customer> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

    @Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no positions and getItem is
		// not reached with a null list.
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
        Customer customer = items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_store, null);
		}

		// Both texts are set on every call, so a recycled row never keeps the previous customer's
		// values.
		TextView title = (TextView) AbViewHolder.get(convertView, R.id.title);
		TextView detail = (TextView) AbViewHolder.get(convertView, R.id.detail);

		// A name X with a loan of 50000 reads X的需求￥50000.
		title.setText(customer.getCustomerName() + "的需求" + "￥"  + customer.getLoanMoney());
        detail.setText(customer.getAge() + "岁," +
                       CommonUtil.toCategoryNames(customer.getAssets()) + "," +
                       RepaymentMethod.labelFromCode(customer.getPayWay()) + ",月收入" +
                       SalaryRange.labelFromCode(customer.getLoanMonth()) + "," +
                       Industry.labelFromCode(customer.getIndustry()) + "," +
                       CreditRecord.labelFromCode(customer.getCredit()) + "," +
                       SocialInsuranceStatus.labelFromCode(customer.getSocialInsurance()));
		return convertView;
	}
}
