package com.renvinor.activity_chatextends;

import com.renvinor.util.CommonUtil;

class CreateClientResponseHandler extends com.ab.c.j {
    final CreateClientActivity activity;

    CreateClientResponseHandler(CreateClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(activity);
    }

    @Override
    public void c() {
        com.ab.f.e_2.a(activity);
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
    }

    @Override
    public void a(int statusCode, String content) {
        activity.handleResult(content);
    }
}
