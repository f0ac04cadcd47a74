/*
 * Lists service deals with one row per deal: the deal number, a view that opens the deal's detail
 * screen, and a nested list of the deal's payment options. Each bind builds a fresh
 * PayOptionAdapter over the deal's plan list and attaches an OpenDealDetailListener and a
 * PaySelectItemListener. The selection listener clears flags across all deals and calls
 * notifyDataSetChanged here, which rebinds every row so each nested adapter reads the new selected
 * flags.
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
import com.renvinor.model2.PayOption;
import com.renvinor.model2.ServiceDeal;
import com.renvinor.view.MyListView;

import java.util.List;

public class ChargeClientAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Package-private so PaySelectItemListener can walk every deal; context is package-private too
     * because OpenDealDetailListener starts activities with it.
     */
    List<ServiceDeal> deals;
    Context context;

    public ChargeClientAdapter(Context context, List<ServiceDeal> deals) {

        this.context = context;
        this.deals = deals;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView, which index the list directly, are
        // only called when a list was given.
        return deals == null ? 0 : deals.size();
    }

    @Override
    public Object getItem(int position) {
        return deals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ServiceDeal deal = deals.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_charge_client, null);
        }
        TextView tvId = (TextView) AbViewHolder.get(convertView, R.id.deal_id);
        TextView tvDeal = (TextView) AbViewHolder.get(convertView, R.id.check_deal);
        MyListView listView = (MyListView) AbViewHolder.get(convertView, R.id.listview);
        tvId.setText("协议单号：" + deal.getDealId());
        // A new listener on every bind makes a recycled row open the current deal rather than the
        // one it last showed.
        tvDeal.setOnClickListener(new OpenDealDetailListener(this,deal));

        final List<PayOption> payOptions = deal.getPlanList();

        // 支付选项
        PayOptionAdapter adapter = new PayOptionAdapter(context, payOptions);
        // A new nested adapter per bind means a recycled row never keeps the previous deal's
        // options.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new PaySelectItemListener(this, payOptions));

        return convertView;
    }

}
