package com.renvinor.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvinor.model2.LoanOrder;
import com.renvinor.util.CommonUtil;

class ConfirmMoneyListener implements View.OnClickListener {
    final WorkbenchAdapter adapter;
    private final EditText amountField;
    private final LoanOrder plan;
    private final View dialogView;

    ConfirmMoneyListener(WorkbenchAdapter adapter, EditText amountField, LoanOrder plan, View dialogView) {
        this.adapter = adapter;
        this.amountField = amountField;
        this.plan = plan;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(View v) {
        String money = amountField.getText()
                .toString();
        // isEmpty checks the raw text. Trimming is applied only to the value sent below.
        if (TextUtils.isEmpty(money)) {
            com.ab.f.l.a(adapter.context, "请输入批款金额");
        } else {
            com.ab.c.i params = CommonUtil
                    .buildUserParams(adapter.context);
            params.a("Money", money.trim());
            params.a("PlanId", plan.getPlanId());
            // The request goes out before e_2.b is called on the dialog view. The reply is matched
            // against loanMoneyUrl.
            adapter.sendRequest(params, adapter.loanMoneyUrl, plan);
            com.ab.f.e_2.b(dialogView);
        }
    }
}
