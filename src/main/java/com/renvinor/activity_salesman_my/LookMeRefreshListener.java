package com.renvinor.activity_salesman_my;

import zrc.widget.ZrcListView;

class LookMeRefreshListener implements ZrcListView.f_2 {
    final LookMeActivity activity;

    LookMeRefreshListener(LookMeActivity paramLookMeActivity) {
        this.activity = paramLookMeActivity;
    }

    public void a() {
        this.activity.refresh();
    }
}
