package com.renvinor.activity_salesman_my;

import android.widget.CompoundButton;

class SettingFirstToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingFirstToggleListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    }
}
