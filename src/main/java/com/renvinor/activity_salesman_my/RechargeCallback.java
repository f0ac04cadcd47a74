package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;

class RechargeCallback extends ResponseHandler {
    final RechargeActivity activity;
    private final String requestName;

    RechargeCallback(RechargeActivity rechargeActivity, String paramString) {
        this.activity = rechargeActivity;
        this.requestName = paramString;
    }

    public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
        AbToastUtil.showToast(this.activity.activity, paramString);
    }

    public void onSuccess(int paramInt, String paramString) {
        this.activity.handleResponse(this.requestName, paramString);
    }

    public void onStart() {
        CommonUtil.showLoadingView(this.activity.activity);
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
