/*
 * Ties an AgentServiceDealActivity request to the UI. onStart shows the loading view and onFinish
 * removes the dialog through the activity's activity field. onSuccess forwards the raw response
 * text to handleResult without looking at the status code.
 */
package com.renvinor.activity_chatextends;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class AgentServiceDealResponseHandler extends ResponseHandler {
    final AgentServiceDealActivity activity;

    AgentServiceDealResponseHandler(AgentServiceDealActivity activity) {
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
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.handleResult(content);
    }
}
