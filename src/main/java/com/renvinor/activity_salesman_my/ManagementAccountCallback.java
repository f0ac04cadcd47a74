/*
 * Passes each successful response to ManagementAcountActivity.handleResponse together with the URL
 * of the request. Start, finish and failure do nothing, so no loading view is shown.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;

class ManagementAccountCallback extends ResponseHandler {
    final ManagementAcountActivity activity;
    private final String url;

    ManagementAccountCallback(ManagementAcountActivity activity, String url) {
        this.activity = activity;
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
    }
}
