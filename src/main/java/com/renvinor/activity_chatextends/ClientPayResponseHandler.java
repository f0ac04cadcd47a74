package com.renvinor.activity_chatextends;

class ClientPayResponseHandler extends com.ab.c.j {
    final ClientPayActivity activity;
    private final String requestUrl;

    ClientPayResponseHandler(ClientPayActivity activity, String requestUrl) {
        this.activity = activity;
        this.requestUrl = requestUrl;
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
        com.ab.f.e_2.a(activity.context);
    }

    @Override
    public void a(int statusCode, String content, Throwable error) {
    }

    @Override
    public void a(int statusCode, String content) {
        activity.handleResponse(this.requestUrl, content);
    }
}
