package com.renvinor.activity_salesman_my;

import zrc.widget.ZrcListView;

class LookMeLoadMoreListener implements ZrcListView.OnStartListener {
    final LookMeActivity activity;

    LookMeLoadMoreListener(LookMeActivity paramLookMeActivity) {
        this.activity = paramLookMeActivity;
    }

    public void onStart() {
        this.activity.loadMore();
    }
}
