package com.renvinor.activity_salesman_my;

import android.widget.CompoundButton;

class SettingSecondToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingSecondToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
