/*
 * Sends each CollectionActivity response back to the activity together with the URL it was made
 * for, so one handleResponse method can tell the requests apart. A loading view covers each
 * request from start to finish.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class CollectionCallback extends ResponseHandler {
    final CollectionActivity activity;
    private final String url;

    CollectionCallback(CollectionActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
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
