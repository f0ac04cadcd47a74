/*
 * Timer task that sets SalesmanMainActivity's static exitPending flag back to false when the timer
 * runs it.
 */
package com.renvinor;

import java.util.TimerTask;

class SalesmanResetExitFlagTask extends TimerTask {
    final SalesmanMainActivity activity;

    SalesmanResetExitFlagTask(SalesmanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SalesmanMainActivity.exitPending = false;
    }
}
