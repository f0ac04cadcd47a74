package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbToastUtil;
import com.renvinor.util.PrefsHelper;

class LookMeCallback extends ResponseHandler {
    final LookMeActivity activity;

    LookMeCallback(LookMeActivity paramLookMeActivity) {
        this.activity = paramLookMeActivity;
    }

    public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
        AbToastUtil.showToast(this.activity.activity, paramString);
    }

    public void onSuccess(int paramInt, String paramString) {
        if (this.activity.flag == 1)
            PrefsHelper.putJsonCache(this.activity.activity, "LOOKME", paramString);
        this.activity.parseList(paramString);
    }

    public void onStart() {
    }

    public void onFinish() {
        this.activity.listView.setRefreshSuccess("");
    }
}
