/*
 * Renders one deal's payment options inside the nested list of a ChargeClientAdapter row. Each row
 * shows a selected or unselected image chosen by the option's isSelected flag, along with the
 * business type, amounts, rate, planner and salesman. This adapter only reads the flag:
 * PaySelectItemListener sets it and redraws the outer list, which creates a new instance of this
 * adapter for each deal.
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
import com.renvinor.model2.PayOption;

import java.util.List;

public class PayOptionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PayOption> payOptions;
    private Context context;

    public PayOptionAdapter(Context context, List<PayOption> payOptions) {
        this.context = context;
        this.payOptions = payOptions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null option list counts as empty, so a deal without options shows an empty nested
        // list.
        return payOptions == null ? 0 : payOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return payOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayOption payOption = payOptions.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pay, null);
        }
        ImageView img_select = (ImageView) AbViewHolder.get(convertView,
                R.id.img_select);
        TextView tag = (TextView) AbViewHolder.get(convertView,
                R.id.tv_tag);// 标签
        TextView tv_number = (TextView) AbViewHolder.get(convertView,
                R.id.number);// 标签金额
        TextView tv_rate = (TextView) AbViewHolder.get(convertView,
                R.id.rate);// 费率
        TextView tv_really_number = (TextView) AbViewHolder.get(
                convertView, R.id.really_number);
        TextView tv_service_number = (TextView) AbViewHolder.get(
                convertView, R.id.service_number);
        TextView tv_planner = (TextView) AbViewHolder.get(convertView,
                R.id.planner);
        TextView tv_salesman = (TextView) AbViewHolder.get(convertView,
                R.id.salesman);

        // Both branches set an image, so a recycled row never keeps the previous option's
        // selection mark.
        if (payOption.isSelected()){
            img_select.setImageResource(R.drawable.true_);
        }else{
            img_select.setImageResource(R.drawable.false_);
        }

        tag.setText(payOption.getBusinessType());
        // Amounts get a ￥ prefix and a 元 suffix by string concatenation; for example, a target
        // amount of 5000 shows as ￥5000元. The rate gets only a percent sign, so 1.5 shows as 1.5%.
        tv_number.setText("￥" + payOption.getTargetAmount() + "元");
        tv_rate.setText(payOption.getRate() + "%");
        tv_really_number.setText("￥" + payOption.getActualAmount() + "元");
        tv_service_number.setText("￥" + payOption.getServiceFee() + "元");
        tv_planner.setText(payOption.getPlanner());
        tv_salesman.setText(payOption.getSalesman());

        return convertView;
    }
}
