package com.renvinor.activity_salesman_my;

import com.ab.c.j;
import com.ab.f.e_2;
import com.ab.f.l;
import com.renvinor.util.CommonUtil;

class RechargeCallback extends j {
    final RechargeActivity activity;
    private final String requestName;

    RechargeCallback(RechargeActivity rechargeActivity, String paramString) {
        this.activity = rechargeActivity;
        this.requestName = paramString;
    }

    public void a(int paramInt, String paramString, Throwable paramThrowable) {
        l.a(this.activity.activity, paramString);
    }

    public void a(int paramInt, String paramString) {
        this.activity.handleResponse(this.requestName, paramString);
    }

    public void b() {
        CommonUtil.showLoading(this.activity.activity);
    }

    public void c() {
        e_2.a(this.activity.activity);
    }
}
