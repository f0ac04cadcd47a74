/*
 * Timer task that sets ClientMainActivity's static exitPending flag back to false when it runs.
 */
package com.renvinor;

import java.util.TimerTask;

class ResetExitFlagTask extends TimerTask {
    final ClientMainActivity activity;

    ResetExitFlagTask(ClientMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ClientMainActivity.exitPending = false;
    }
}
