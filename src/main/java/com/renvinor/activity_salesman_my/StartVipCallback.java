package com.renvinor.activity_salesman_my;

import com.ab.c.j;
import com.ab.f.e_2;

class StartVipCallback extends j {
    final StartVipActivity activity;
    private final String requestName;

    StartVipCallback(StartVipActivity startVipActivity, String paramString) {
        this.activity = startVipActivity;
        this.requestName = paramString;
    }

    public void a(int paramInt, String paramString, Throwable paramThrowable) {
    }

    public void a(int paramInt, String paramString) {
        this.activity.handleResponse(this.requestName, paramString);
    }

    public void b() {
    }

    public void c() {
        e_2.a(this.activity.activity);
    }
}
