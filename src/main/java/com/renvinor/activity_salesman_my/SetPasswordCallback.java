package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class SetPasswordCallback extends ResponseHandler {
    final SetPasswordActivity activity;

    SetPasswordCallback(SetPasswordActivity paramSetPasswordActivity) {
        this.activity = paramSetPasswordActivity;
    }

    public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
    }

    public void onSuccess(int paramInt, String paramString) {
        this.activity.handleResponse(paramString);
    }

    public void onStart() {
        CommonUtil.showLoadingView(this.activity.activity);
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
