package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;

class StartVipCallback extends ResponseHandler {
    final StartVipActivity activity;
    private final String requestName;

    StartVipCallback(StartVipActivity startVipActivity, String paramString) {
        this.activity = startVipActivity;
        this.requestName = paramString;
    }

    public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
    }

    public void onSuccess(int paramInt, String paramString) {
        this.activity.handleResponse(this.requestName, paramString);
    }

    public void onStart() {
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
