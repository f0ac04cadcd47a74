/*
 * Response handler for WorkbenchAdapter requests. It shows a loading view on start and removes the
 * dialog on finish. On success it passes the reply, together with the URL and plan it was built
 * with, to handleResponse, which picks its branch by that URL.
 */
package com.renvinor.adapter2;

import com.ab.http.ResponseHandler;
import com.ab.util.AbDialogUtil;
import com.renvinor.model2.LoanOrder;
import com.renvinor.util.CommonUtil;

class LoanRequestCallback extends ResponseHandler {
    final WorkbenchAdapter adapter;
    private final String url;
    private final LoanOrder plan;

    LoanRequestCallback(WorkbenchAdapter adapter, String url, LoanOrder plan) {
        this.adapter = adapter;
        this.url = url;
        this.plan = plan;
    }

    @Override
    public void onStart() {
        CommonUtil.showLoadingView(adapter.context);
    }

    @Override
    public void onFinish() {
        AbDialogUtil.removeDialog(adapter.context);
    }

    @Override
    public void onFailure(int statusCode, String content, Throwable throwable) {

    }

    @Override
    public void onSuccess(int statusCode, String content) {
        adapter.handleResponse(url, content, plan);
    }
}
