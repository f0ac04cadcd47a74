package com.renvinor.activity_salesman_my;

import zrc.widget.ZrcListView;

class LookMeLoadMoreListener implements ZrcListView.f_2 {
    final LookMeActivity activity;

    LookMeLoadMoreListener(LookMeActivity paramLookMeActivity) {
        this.activity = paramLookMeActivity;
    }

    public void a() {
        this.activity.loadMore();
    }
}
