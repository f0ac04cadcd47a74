package com.renvinor.activity_salesman_my;

import com.ab.c.j;

class ManagementAccountCallback extends j {
    final ManagementAcountActivity activity;
    private final String requestName;

    ManagementAccountCallback(ManagementAcountActivity paramManagementAcountActivity, String paramString) {
        this.activity = paramManagementAcountActivity;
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
    }
}
