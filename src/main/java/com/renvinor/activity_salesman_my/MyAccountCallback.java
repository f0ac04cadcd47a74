package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class MyAccountCallback extends ResponseHandler {
    final MyAccountActivity activity;

    MyAccountCallback(MyAccountActivity paramMyAccountActivity) {
        this.activity = paramMyAccountActivity;
    }

    public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
    }

    public void onSuccess(int paramInt, String paramString) {
        this.activity.parseAccount(paramString);
        LogUtil.info("1");
    }

    public void onStart() {
        CommonUtil.showLoadingView(this.activity.activity);
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
