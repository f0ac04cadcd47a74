/*
 * Lists products with a single-choice checkbox that can be hidden. Each row shows the product name
 * and remark plus labels turned from codes by CreditStatus, LoanCategory and CommonUtil. Tapping
 * the checkbox runs ProductSelectListener, which marks only that product selected and redraws the
 * list.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.dict.CreditStatus;
import com.renvinor.dict.LoanCategory;
import com.renvinor.model2.Product;
import com.renvinor.util.CommonUtil;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so ProductSelectListener can change the selection flags on these same
	 * objects.
	 */
	List<Product> products;
	private boolean showCheckBox;

	public ProductListAdapter(Context context, List<Product> products, boolean showCheckBox) {
		this.context = context;
		this.products = products;
		this.showCheckBox = showCheckBox;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return (products == null) ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_purduct, null);
		}

		CheckBox checkBox = AbViewHolder.get(convertView, R.id.select);
		TextView productName = AbViewHolder.get(convertView, R.id.product_name);
		TextView productStyle = AbViewHolder.get(convertView, R.id.product_style);
		TextView productTerm = AbViewHolder.get(convertView, R.id.product_term);
		TextView productSpecial = AbViewHolder.get(convertView, R.id.product_special);
		TextView productRemark = AbViewHolder.get(convertView, R.id.product_remark);
		
		Product product = products.get(position);
		
		// When hidden, the checkbox is INVISIBLE rather than GONE, so it still takes its space in
		// the row; its checked state is set either way.
		if (showCheckBox) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.INVISIBLE);
		}
		
		// The box is driven from the product's flag, so a recycled row does not keep the state of
		// the product it showed before.
		checkBox.setChecked(product.isSelected());
		productName.setText(product.getName());
		productRemark.setText(product.getRemark());
		productSpecial.setText(CreditStatus.labelFromCode(product.getSpecial()));
		productStyle.setText(LoanCategory.labelFromCode(product.getProductType()));
		productTerm.setText(CommonUtil.toStatusNames(product.getCondition()));
		
		// A new listener replaces the recycled row's listener, so the tap uses this row's
		// position.
		checkBox.setOnClickListener(new ProductSelectListener(this, position));
		
		return convertView;
	}

}
