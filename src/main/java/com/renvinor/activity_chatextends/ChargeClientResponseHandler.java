package com.renvinor.activity_chatextends;

import com.renvinor.util.CommonUtil;

class ChargeClientResponseHandler extends com.ab.c.j {
    final ChargeClientActivity activity;

    ChargeClientResponseHandler(ChargeClientActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(activity.activity);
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
        activity.parseResponse(content);
    }
}
