package com.renvinor;

import java.util.TimerTask;

class SalesmanResetLoginFlagTask extends TimerTask {
    final SalesmanMainActivity activity;

    SalesmanResetLoginFlagTask(SalesmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SalesmanMainActivity.exitPending = false;
    }
}
