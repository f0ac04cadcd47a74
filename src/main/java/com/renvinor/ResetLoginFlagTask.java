package com.renvinor;

import java.util.TimerTask;

class ResetLoginFlagTask extends TimerTask {
    final ClientMainActivity activity;

    ResetLoginFlagTask(ClientMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClientMainActivity.exitPending = false;
    }
}
