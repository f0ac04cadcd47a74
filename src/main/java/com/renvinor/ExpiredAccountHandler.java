/*
 * Shows an account-expired toast on the given activity for every message it receives, whatever its
 * what or payload.
 */
package com.renvinor;

import android.os.Handler;
import android.os.Message;
import com.ab.util.AbToastUtil;

class ExpiredAccountHandler extends Handler {
    final SalesmanMainActivity activity;

    ExpiredAccountHandler(SalesmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AbToastUtil.showToast(activity, "帐号已过期请重新登录");
    }
}
