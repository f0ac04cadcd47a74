/*
 * Bridges a CreateClientActivity request to the UI. The activity object itself is the context for
 * both the loading view on start and the dialog removal on finish. A successful body is passed to
 * handleResult.
 */
package com.renvinor.activity_chatextends;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

class CreateClientResponseHandler extends ResponseHandler {
    final CreateClientActivity activity;

    CreateClientResponseHandler(CreateClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CommonUtil.showLoadingView(activity);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(activity);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable error) {
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.handleResult(content);
    }
}
