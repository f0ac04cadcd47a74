package com.renvinor.activity_salesman_my;

import android.widget.CompoundButton;

class SettingFirstToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingFirstToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
