package com.renvinor.adapter2;

import com.renvinor.model2.LoanOrder;
import com.renvinor.util.CommonUtil;

/**
 * Carries the URL and order so handleResponse can tell the approval reply from the failure reply
 * and update that order.
 */
class LoanRequestCallback extends com.ab.c.j {
    final WorkbenchAdapter adapter;
    private final String url;
    private final LoanOrder plan;

    LoanRequestCallback(WorkbenchAdapter adapter, String url, LoanOrder plan) {
        this.adapter = adapter;
        this.url = url;
        this.plan = plan;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(adapter.context);
    }

    @Override
    public void c() {
        com.ab.f.e_2.a(adapter.context);
    }

    /**
     * Does nothing, so a reply arriving here leaves the order and the list unchanged.
     */
    @Override
    public void a(int i, String content, Throwable throwable) {

    }

    @Override
    public void a(int i, String content) {
        adapter.handleResponse(url, content, plan);
    }
}
