package com.renvinor.activity_salesman_my;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

class MyAccountCallback extends j {
    final MyAccountActivity activity;

    MyAccountCallback(MyAccountActivity paramMyAccountActivity) {
        this.activity = paramMyAccountActivity;
    }

    public void a(int paramInt, String paramString, Throwable paramThrowable) {
    }

    public void a(int paramInt, String paramString) {
        this.activity.parseAccount(paramString);
        LogUtil.info("1");
    }

    public void b() {
        CommonUtil.showLoading(this.activity.activity);
    }

    public void c() {
        e_2.a(this.activity.activity);
    }
}
