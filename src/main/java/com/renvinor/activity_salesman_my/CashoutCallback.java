/*
 * Connects the withdrawal request to CashoutActivity: a loading view shows while the request runs
 * and is removed when it ends, and a successful body goes to handleWithdrawResult. A failure only
 * removes the loading view.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class CashoutCallback extends ResponseHandler {
    final CashoutActivity activity;

    CashoutCallback(CashoutActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onSuccess(int statusCode, String content) {
        this.activity.handleWithdrawResult(content);
    }

    public void onStart() {
        CommonUtil.showLoadingView(this.activity.activity);
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
