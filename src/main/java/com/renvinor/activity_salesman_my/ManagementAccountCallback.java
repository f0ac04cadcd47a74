package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;

class ManagementAccountCallback extends ResponseHandler {
    final ManagementAcountActivity activity;
    private final String requestName;

    ManagementAccountCallback(ManagementAcountActivity paramManagementAcountActivity, String paramString) {
        this.activity = paramManagementAcountActivity;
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
    }
}
