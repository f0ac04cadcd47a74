/*
 * Forwards the ZrcListView pull-to-refresh start event to LookMeActivity.refresh; holds no state
 * of its own.
 */
package com.renvinor.activity_salesman_my;

import zrc.widget.ZrcListView;

class LookMeRefreshListener implements ZrcListView.OnStartListener {
    final LookMeActivity activity;

    LookMeRefreshListener(LookMeActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        this.activity.refresh();
    }
}
