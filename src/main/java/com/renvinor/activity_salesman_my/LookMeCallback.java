package com.renvinor.activity_salesman_my;

import com.ab.c.j;
import com.ab.f.l;
import com.renvinor.util.PrefsHelper;

class LookMeCallback extends j {
    final LookMeActivity activity;

    LookMeCallback(LookMeActivity paramLookMeActivity) {
        this.activity = paramLookMeActivity;
    }

    public void a(int paramInt, String paramString, Throwable paramThrowable) {
        l.a(this.activity.activity, paramString);
    }

    public void a(int paramInt, String paramString) {
        if (this.activity.flag == 1)
            PrefsHelper.putJsonCache(this.activity.activity, "LOOKME", paramString);
        this.activity.parseList(paramString);
    }

    public void b() {
    }

    public void c() {
        this.activity.listView.setRefreshSuccess("");
    }
}
