/*
 * Loads the account screen. A loading view covers the request, a successful body is parsed by
 * MyAccountActivity.parseAccount, and the view is removed when the request finishes. A failure
 * only removes the view.
 */
package com.renvinor.activity_salesman_my;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class MyAccountCallback extends ResponseHandler {
    final MyAccountActivity activity;

    MyAccountCallback(MyAccountActivity activity) {
        this.activity = activity;
    }

    public void onFailure(int statusCode, String content, Throwable error) {
    }

    public void onSuccess(int statusCode, String content) {
        this.activity.parseAccount(content);
        // Logged only after parseAccount returns, so the entry marks that parsing did not throw.
        LogUtil.info("1");
    }

    public void onStart() {
        CommonUtil.showLoadingView(this.activity.activity);
    }

    public void onFinish() {
        AbDialogUtil.removeDialog(this.activity.activity);
    }
}
