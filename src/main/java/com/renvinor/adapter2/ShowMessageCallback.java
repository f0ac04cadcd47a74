package com.renvinor.adapter2;

import com.renvinor.util.CommonUtil;

/**
 * Passes the response content to the owning adapter.
 */
class ShowMessageCallback extends com.ab.c.j {
    /**
     * Holds the adapter so the reply content is handed to its showReleaseResult.
     */
    final LoanListAdapter owner;

    ShowMessageCallback(LoanListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(owner.context);
    }

    @Override
    public void c() {
        com.ab.f.e_2.a(owner.context);
    }

    @Override
    public void a(int i, String content, Throwable throwable) {

    }

    @Override
    public void a(int i, String content) {
        // Only this two-argument overload forwards content; the three-argument overload above does
        // nothing.
        owner.showReleaseResult(content);
    }
}
