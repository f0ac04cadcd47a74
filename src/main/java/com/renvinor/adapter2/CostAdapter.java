/*
 * Backs a list of LoanBean cost items with item_cost rows. getCount treats a null list as empty,
 * getItem returns the bean at the position, and each item id equals its position.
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
import com.renvinor.model.LoanBean;

import java.util.List;

public class CostAdapter extends BaseAdapter {

    private List<LoanBean> costItems;
    private LayoutInflater inflater;
    private Context context;

    public CostAdapter(Context context, List<LoanBean> costItems) {
        this.context = context;
        this.costItems = costItems;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return costItems==null?0:costItems.size();
    }

    @Override
    public Object getItem(int position) {
        return costItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            // A row is inflated only when the list offers no view to reuse; otherwise the given
            // view is returned again.
            v = inflater.inflate(R.layout.item_cost, null);
        }
        CheckBox img_select = (CheckBox) AbViewHolder.get(v,
                R.id.img_select);

        TextView tag = (TextView) AbViewHolder.get(v, R.id.tv_tag);//标签
        TextView tv_number = (TextView) AbViewHolder.get(v, R.id.number);//标签金额
        TextView tv_rate = (TextView) AbViewHolder.get(v, R.id.rate);//费率
        TextView tv_really_number = (TextView) AbViewHolder.get(v, R.id.really_number);
        TextView tv_service_number = (TextView) AbViewHolder.get(v, R.id.service_number);

        // The checkbox and text views looked up above are not written to here, so each row returns
        // with the content the layout itself declares.
        return v;
    }
}
