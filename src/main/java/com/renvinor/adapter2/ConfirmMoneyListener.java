/*
 * Handles OK in the amount dialog built by WorkbenchAdapter.showMoneyDialog. It checks the field,
 * posts Money and PlanId through the adapter's sendRequest, and then removes the dialog.
 */
package com.renvinor.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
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
        // Empty input shows a toast and leaves the dialog open. Input of only spaces passes this
        // check and is sent as an empty string after trim.
        if (TextUtils.isEmpty(money)) {
            AbToastUtil.showToast(adapter.context, "请输入批款金额");
        } else {
            AbRequestParams params = CommonUtil
                    .buildUserParams(adapter.context);
            // The user parameters from CommonUtil are built first, and the trimmed amount and the
            // plan id are added to them.
            params.put("Money", money.trim());
            params.put("PlanId", plan.getPlanId());
            // The request goes out before AbDialogUtil.removeDialog is called on the dialog view. The reply is matched
            // against loanMoneyUrl.
            adapter.sendRequest(params, adapter.loanMoneyUrl, plan);
            AbDialogUtil.removeDialog(dialogView);
        }
    }
}
