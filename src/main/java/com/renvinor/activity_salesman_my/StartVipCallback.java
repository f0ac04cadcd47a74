/*
 * Returns VIP purchase responses to StartVipActivity.handleResponse together with their URL. No
 * loading view is shown at start, but removeDialog runs at finish to dismiss any dialog on the
 * activity.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;

class StartVipCallback extends ResponseHandler {
    final StartVipActivity activity;
    private final String url;

    StartVipCallback(StartVipActivity startVipActivity, String url) {
        this.activity = startVipActivity;
        this.url = url;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onSuccess(int statusCode, String content) {
        this.activity.handleResponse(this.url, content);
    }

    public void onStart() {
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
