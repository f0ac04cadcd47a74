/*
 * Forwards the ZrcListView load-more start event to LookMeActivity.loadMore; holds no state of its
 * own.
 */
package com.renvinor.activity_salesman_my;

import zrc.widget.ZrcListView;

class LookMeLoadMoreListener implements ZrcListView.OnStartListener {
    final LookMeActivity activity;

    LookMeLoadMoreListener(LookMeActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
        this.activity.loadMore();
    }
}
