package com.renvinor.activity_salesman_my;

import android.text.Editable;
import android.text.TextWatcher;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.Md5Util;

class NewPasswordWatcher implements TextWatcher {
    final SetPasswordActivity activity;

    NewPasswordWatcher(SetPasswordActivity paramSetPasswordActivity) {
        this.activity = paramSetPasswordActivity;
    }

    public void afterTextChanged(Editable paramEditable) {
        AbRequestParams string;
        if (this.activity.firstInput.getText().toString().length() == 6) {
            if (this.activity.canSubmit) {
                this.activity.password = this.activity.firstInput.getText().toString();
                this.activity.hintView.setText("再次输入密码");
                this.activity.firstInput.setText("");
                this.activity.canSubmit = false;
            } else {
                this.activity.confirmPassword = this.activity.firstInput.getText().toString();
                if (this.activity.password.equals(this.activity.confirmPassword)) {
                    string = CommonUtil.buildUserParams(this.activity.activity);
                    string.put("TradePassWord", Md5Util.md5(this.activity.confirmPassword));
                    this.activity.requestSetPassword(string, this.activity.setPasswordUrl);
                } else {
                    this.activity.hintView.setText("请重新输入");
                    this.activity.firstInput.setText("");
                    this.activity.canSubmit = true;
                    AbToastUtil.showToast(this.activity.activity, "两次密码输入不一致请重新输入");
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
