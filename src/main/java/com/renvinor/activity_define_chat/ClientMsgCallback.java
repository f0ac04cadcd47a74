/*
 * Connects an HTTP request to ClientMsgActivity. It shows a loading view on start, removes the
 * dialog on finish, and hands a successful body to handleResponse. Unlike the plan callback it
 * carries no URL, so the activity receives only the body.
 */
package com.renvinor.activity_define_chat;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

/**
 * Response Handler
 */
class ClientMsgCallback extends ResponseHandler {

    final ClientMsgActivity activity;

    ClientMsgCallback(ClientMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CommonUtil.showLoadingView(activity.activity);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity.activity);
    }

    @Override
    public void onFailure(int statusCode, String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        activity.handleResponse(response);
    }

}
