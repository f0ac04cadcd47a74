/*
 * Relays one PaymentActivity request tagged with its URL. A successful body goes to
 * handleResponse(url, content) so the activity can tell its calls apart. Nothing is shown on
 * start, and the dialog is removed through activity.context on finish.
 */
package com.renvinor.activity_chatextends;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;

class PaymentCallback extends ResponseHandler {
    final PaymentActivity activity;
    private final String requestUrl;

    PaymentCallback(PaymentActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity.context);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.handleResponse(this.requestUrl, content);
    }
}
