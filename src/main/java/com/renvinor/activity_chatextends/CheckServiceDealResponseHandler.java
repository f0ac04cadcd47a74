package com.renvinor.activity_chatextends;

class CheckServiceDealResponseHandler extends com.ab.c.j {
    final CheckServiceDealActivity activity;

    CheckServiceDealResponseHandler(CheckServiceDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b() {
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
