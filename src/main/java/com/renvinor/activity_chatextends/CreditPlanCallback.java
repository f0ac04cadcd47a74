/*
 * Relays one CreditPlanActivity request tagged with its URL. onSuccess calls handleResponse(url,
 * content) so the activity can branch per request. The dialog is removed on finish for every
 * request.
 */
package com.renvinor.activity_chatextends;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class CreditPlanCallback extends ResponseHandler {
    final CreditPlanActivity activity;
    private final String requestUrl;

    CreditPlanCallback(CreditPlanActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onStart() {
        // The loading view appears only when this handler's URL is the same String object as
        // addPlanUrl. Other requests run without it.
        if (this.requestUrl == activity.addPlanUrl) {
            CommonUtil.showLoadingView(activity.activity);
        }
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
        activity.handleResponse(this.requestUrl, content);
    }
}
