/*
 * Handles recharge requests for RechargeActivity. A loading view covers each request, a successful
 * body goes to handleResponse with the request's URL, and a failure shows the response content as
 * a toast.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;

class RechargeCallback extends ResponseHandler {
    final RechargeActivity activity;
    /**
     * Stored so handleResponse can tell which recharge request this body answers.
     */
    private final String url;

    RechargeCallback(RechargeActivity rechargeActivity, String url) {
        this.activity = rechargeActivity;
        this.url = url;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
        AbToastUtil.showToast(this.activity.activity, content);
    }

    public void onSuccess(int statusCode, String content) {
        this.activity.handleResponse(this.url, content);
    }

    public void onStart() {
        CommonUtil.showLoadingView(this.activity.activity);
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
