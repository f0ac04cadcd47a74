/*
 * Forwards a CheckServiceDealActivity response body to parseResponse on success. Unlike the
 * sibling handlers it shows no loading view on start, yet it still calls removeDialog on the
 * activity's activity field when the request finishes.
 */
package com.renvinor.activity_chatextends;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;

class CheckServiceDealResponseHandler extends ResponseHandler {
    final CheckServiceDealActivity activity;

    CheckServiceDealResponseHandler(CheckServiceDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity.activity);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.parseResponse(content);
    }
}
