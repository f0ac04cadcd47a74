package com.renvinor.activity_salesman_my;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class CollectionCallback extends j {
    final CollectionActivity activity;
    private final String requestName;

    CollectionCallback(CollectionActivity paramCollectionActivity, String paramString) {
        this.activity = paramCollectionActivity;
        this.requestName = paramString;
    }

    public void a(int paramInt, String paramString, Throwable paramThrowable) {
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
