/*
 * Shows loan orders on a workbench with type, amounts, rates, parties, state and income, and
 * drives two server actions per order. The success button opens an amount dialog through
 * showMoneyDialog; that dialog's OK handler calls sendRequest with loanMoneyUrl. The fail button
 * calls sendLoanFail, which calls sendRequest with loanFailUrl. Both requests go through
 * LoanRequestCallback, which hands the reply back to handleResponse with the same URL and plan, so
 * the URL decides how the reply is treated. Only a successful fail reply changes data: it sets the
 * plan's state to 5 and redraws the list.
 */
package com.renvinor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbViewHolder;
import com.renvinor.R;
import com.renvinor.model2.LoanOrder;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkbenchAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LoanOrder> plans;
    /**
     * Package-private because the listeners and the callback use it for toasts, dialogs and
     * requests.
     */
    Context context;
    /**
     * Not private because ConfirmMoneyListener passes it to sendRequest. handleResponse compares
     * replies against it with equals, so changing this value changes both the request target and
     * the reply branch.
     */
    String loanMoneyUrl = "https://api.service.example/KKUser/LoanMoney";
    private String loanFailUrl = "https://api.service.example/KKUser/LoanFail";

    public WorkbenchAdapter(Context context, List<LoanOrder> plans) {
        this.context = context;
        this.plans = plans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return plans == null ? 0 : plans.size();
    }

    @Override
    public Object getItem(int position) {
        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LoanOrder loan = plans.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workbench_item, null);
        }
        TextView type = (TextView) AbViewHolder.get(convertView, R.id.type); // 方案type
        TextView tvplan = (TextView) AbViewHolder.get(convertView, R.id.plan); // 方案名称

        TextView tvmoney = (TextView) AbViewHolder.get(convertView, R.id.money); // 金额

        TextView tvdealid = (TextView) AbViewHolder.get(convertView, R.id.deal_id);

        TextView tvupName = (TextView) AbViewHolder.get(convertView, R.id.up_name); // 上层

        TextView tvdownName = (TextView) AbViewHolder.get(convertView, R.id.down_name); // 下层

        TextView tvstate = (TextView) AbViewHolder.get(convertView, R.id.state); // 状态

        TextView tvfee = (TextView) AbViewHolder.get(convertView, R.id.fee);

        TextView tvfee1 = (TextView) AbViewHolder.get(convertView, R.id.fee_1);

        TextView tvfee2 = (TextView) AbViewHolder.get(convertView, R.id.fee_2);


        Button successbutton = (Button) AbViewHolder.get(convertView,
                R.id.success);

        Button failButton = (Button) AbViewHolder.get(convertView,
                R.id.fail);

        Button press = (Button) AbViewHolder.get(convertView,
                R.id.press_for);

        LinearLayout llMy = (LinearLayout) AbViewHolder.get(convertView, R.id.ll_my);
        LinearLayout llNext = (LinearLayout) AbViewHolder.get(convertView, R.id.ll_next);

        TextView tvIncomeNumber = (TextView) AbViewHolder.get(convertView, R.id.income_number);

        // Every branch below sets each button's and each section's visibility, because the row may
        // be recycled from an order of another type. An order type outside 1 to 3 enters no branch
        // and keeps whatever the previous row set.
        tvplan.setText("方案：" + loan.getPlanName());
        tvmoney.setText("目标金额：￥" + loan.getTargetMoney());

        // 1.甩单;2接单;3自做
        if (loan.getOrderType() == 1) {
            type.setText("甩单");
            type.setBackgroundColor(0xff76a272);
            tvfee.setText(loan.getMyRate() + "%");
            tvfee1.setText(loan.getPayRate() + "%");
            tvfee2.setText(loan.getResellerRate() + "%");
            // Success and fail are hidden first and then decided again by the state check below;
            // the press button is made visible only in this branch.
            successbutton.setVisibility(View.GONE);
            failButton.setVisibility(View.GONE);
            press.setVisibility(View.VISIBLE);
            tvupName.setText("我的");
            tvdownName.setText(loan.getCounterpartName());
            llMy.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);

            // States 3, 4 and 5 hide success and fail, and any other state shows them. A plan that
            // a successful fail reply moves to state 5 therefore loses both buttons after the
            // redraw.
            if (loan.getState() == 3 || loan.getState() == 4 || loan.getState() == 5) {
                successbutton.setVisibility(View.GONE);
                failButton.setVisibility(View.GONE);
            } else {
                successbutton.setVisibility(View.VISIBLE);
                failButton.setVisibility(View.VISIBLE);
            }
        } else if (loan.getOrderType() == 2) {
            type.setText("接单");
            type.setBackgroundColor(0xfff78536);
            // For this type the first two rate fields show a literal question mark, and only the
            // reseller rate is filled in.
            tvfee.setText("?");
            tvfee1.setText("?");
            tvfee2.setText(loan.getResellerRate() + "%");
            press.setVisibility(View.GONE);
            successbutton.setVisibility(View.VISIBLE);
            failButton.setVisibility(View.VISIBLE);
            tvupName.setText(loan.getCounterpartName());
            tvdownName.setText("我的");
            llMy.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.VISIBLE);

            if (loan.getState() == 3 || loan.getState() == 4 || loan.getState() == 5) {
                successbutton.setVisibility(View.GONE);
                failButton.setVisibility(View.GONE);
            } else {
                successbutton.setVisibility(View.VISIBLE);
                failButton.setVisibility(View.VISIBLE);
            }
        } else if (loan.getOrderType() ==3) {
            type.setText("自做");
            type.setBackgroundColor(0xff63afdf);
            tvfee.setText(loan.getMyRate() + "%");
            tvfee1.setText("?");
            tvfee2.setText(loan.getResellerRate() + "%");
            press.setVisibility(View.GONE);
            successbutton.setVisibility(View.GONE);
            failButton.setVisibility(View.GONE);
            tvupName.setText(loan.getCounterpartName());
            tvdownName.setText("我的");
            // INVISIBLE hides both sections but keeps their space in the layout, unlike GONE.
            llMy.setVisibility(View.INVISIBLE);
            llNext.setVisibility(View.INVISIBLE);
        }

        tvstate.setText("目前状态："
                + CommonUtil.getPlanStatusText(loan.getState()));

        tvIncomeNumber.setText("￥" + loan.getIncome()+" 元");

        // New listeners are attached on every bind, so a recycled row's buttons act on this row's
        // loan and not on the one it showed before.
        successbutton.setOnClickListener(new MoneyDialogListener(this,loan));

        failButton.setOnClickListener(new SendFailListener(this,loan));

        return convertView;
    }

    /**
     * Posts the user parameters plus PlanId to loanFailUrl as soon as the button is clicked, with
     * no amount dialog first.
     */
    protected void sendLoanFail(LoanOrder plan) {
        AbRequestParams params = CommonUtil
                .buildUserParams(context);
        params.put("PlanId", plan.getPlanId());
        sendRequest(params, loanFailUrl, plan);
    }

    // 输入批款金额的对话框
    protected void showMoneyDialog(final LoanOrder plan) {
        // The dialog view is removed by ConfirmMoneyListener once an amount has been sent; an
        // empty amount leaves it open.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dig_input_money, null);

        final EditText et_money = (EditText) view.findViewById(R.id.money);

        TextView ok = (TextView) view.findViewById(R.id.ok);

        ok.setOnClickListener(new ConfirmMoneyListener(this,et_money,plan,view));

        AbDialogUtil.showDialog(view);
    }

    protected void sendRequest(AbRequestParams params, String url, LoanOrder plan) {
        // The callback keeps url and plan so handleResponse can tell which action replied and
        // which order to update.
        HttpHelper.sendRequest(context, url, params, new LoanRequestCallback(this,url,plan));
    }

    protected void handleResponse(String url, String content, LoanOrder plan) {
        // A successful approval only shows a toast; the plan's state is not changed and the list
        // is not redrawn. A reply for a URL matching neither branch is ignored.
        if (url.equals(loanMoneyUrl)) {
            try {
                JSONObject obj = new JSONObject(content);
                if (JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess")) {
                    AbToastUtil.showToast(context, "批款成功");
                } else {
                    AbToastUtil
                            .showToast(context, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON only prints a stack trace, and no toast is shown.
                e.printStackTrace();
            }
        } else if (url.equals(loanFailUrl)) {
            try {
                JSONObject obj = new JSONObject(content);
                if (JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess")) {
                    // Setting state 5 and then calling notifyDataSetChanged makes getView hide the
                    // success and fail buttons for this plan.
                    plan.setState(5);
                    notifyDataSetChanged();
                } else {
                    AbToastUtil
                            .showToast(context, JsonFieldHelper.getStringOrEmpty(obj, "Msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
