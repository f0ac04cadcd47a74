package com.renvinor.activity_salesman_my;

import com.ab.c.j;
import com.ab.f.e_2;
import com.renvinor.util.CommonUtil;

class CashoutCallback extends j {
    final CashoutActivity activity;

    CashoutCallback(CashoutActivity paramCashoutActivity) {
        this.activity = paramCashoutActivity;
    }

    public void a(int paramInt, String paramString, Throwable paramThrowable) {
    }

    public void a(int paramInt, String paramString) {
        this.activity.handleWithdrawResult(paramString);
    }

    public void b() {
        CommonUtil.showLoading(this.activity.activity);
    }

    public void c() {
        e_2.a(this.activity.activity);
    }
}
