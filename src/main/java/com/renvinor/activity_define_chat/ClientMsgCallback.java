package com.renvinor.activity_define_chat;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

/**
 * Response Handler
 */
class ClientMsgCallback extends j {

    final ClientMsgActivity activity;

    ClientMsgCallback(ClientMsgActivity activity) {
        this.activity = activity;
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
        activity.handleResponse(response);
    }

}
