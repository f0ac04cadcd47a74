package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class CollectionCallback extends ResponseHandler {
    final CollectionActivity activity;
    private final String requestName;

    CollectionCallback(CollectionActivity paramCollectionActivity, String paramString) {
        this.activity = paramCollectionActivity;
        this.requestName = paramString;
    }

    public void onFailure(int paramInt, String paramString, Throwable paramThrowable) {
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
