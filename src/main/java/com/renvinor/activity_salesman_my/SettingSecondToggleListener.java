package com.renvinor.activity_salesman_my;

import android.widget.CompoundButton;

class SettingSecondToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingSecondToggleListener(SettingActivity paramSettingActivity) {
        this.activity = paramSettingActivity;
    }

    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    }
}
