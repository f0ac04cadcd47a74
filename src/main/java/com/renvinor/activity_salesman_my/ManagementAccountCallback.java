package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;

class ManagementAccountCallback extends ResponseHandler {
    final ManagementAcountActivity activity;
    private final String requestName;

    ManagementAccountCallback(ManagementAcountActivity activity, String url) {
        this.activity = activity;
        this.requestName = url;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onSuccess(int statusCode, String content) {
        this.activity.handleResponse(this.requestName, content);
    }

    public void onStart() {
    }

    public void onFinish() {
    }
}
