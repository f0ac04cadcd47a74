package com.renvinor.activity_chatextends;

import com.renvinor.util.CommonUtil;

class AgentDealResponseHandler extends com.ab.c.j {
    final AgentDealActivity activity;

    AgentDealResponseHandler(AgentDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(activity.self);
    }

    @Override
    public void c() {
        com.ab.f.e_2.a(activity.self);
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
    }

    @Override
    public void a(int statusCode, String content) {
        activity.handleResult(content);
    }
}
