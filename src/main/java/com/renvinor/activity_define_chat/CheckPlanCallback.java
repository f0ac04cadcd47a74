package com.renvinor.activity_define_chat;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

/**
 * Response Handler
 */
class CheckPlanCallback extends j {

    final CheckPlanActivity activity;
    private final String url;

    CheckPlanCallback(CheckPlanActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void b() {
        CommonUtil.showLoadingView(activity.activity);
    }

    @Override
    public void c() {
        e_2.a(activity.activity);
    }

    @Override
    public void a(int statusCode, String responseString, Throwable throwable) {
    }

    @Override
    public void a(int statusCode, String response) {
        activity.handleResponse(url, response);
    }

}
