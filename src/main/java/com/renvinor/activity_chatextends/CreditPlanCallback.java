package com.renvinor.activity_chatextends;

import com.renvinor.util.CommonUtil;

class CreditPlanCallback extends com.ab.c.j {
    final CreditPlanActivity activity;
    private final String requestUrl;

    CreditPlanCallback(CreditPlanActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void b() {
        if (this.requestUrl == activity.addPlanUrl) {
            CommonUtil.showLoadingView(activity.activity);
        }
    }

    @Override
    public void c() {
        com.ab.f.e_2.a(activity.activity);
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
    }

    @Override
    public void a(int statusCode, String content) {
        activity.handleResponse(this.requestUrl, content);
    }
}
