package com.renvinor.adapter2;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;

/**
 * Passes the response content to the owning adapter.
 */
class ShowMessageCallback extends ResponseHandler {
    /**
     * Holds the adapter so the reply content is handed to its showReleaseResult.
     */
    final LoanListAdapter owner;

    ShowMessageCallback(LoanListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        CommonUtil.showLoadingView(owner.context);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(owner.context);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        // Only onSuccess forwards content; onFailure above does nothing.
        owner.showReleaseResult(content);
    }
}
