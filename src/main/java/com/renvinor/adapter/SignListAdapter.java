/*
 * Adapts a list of SignItem entries to item_my_sign rows and writes only each item's amount after
 * a loan-application prefix. A null list counts as empty, and a recycled row is reused with its
 * amount text rewritten.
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
import com.renvinor.model.SignItem;

import java.util.List;

/**
 * 已签约列表适配器
 *
 */
public class SignListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<SignItem> items;
    private Context context;

    public SignListAdapter(Context context, List<SignItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        SignItem signItem = items.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_sign, null);
        }

        TextView number = AbViewHolder.get(convertView, R.id.money_tv);
        ImageView control = AbViewHolder.get(convertView, R.id.plan);

        // The amount is appended after the yuan sign exactly as getAmount returns it, with no
        // formatting.
        number.setText("申请借款￥"+signItem.getAmount());

        return convertView;
    }

}
