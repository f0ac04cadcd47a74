/*
 * Runs SetPasswordActivity's one-field password entry as two steps switched by isFirstEntry. The
 * first six characters are stored and the field is cleared for a repeat. The second six are
 * compared with them, and a match sends the MD5 of the password to setPasswordUrl.
 */
package com.renvinor.activity_salesman_my;

import android.text.Editable;
import android.text.TextWatcher;

import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.Md5Util;

class NewPasswordWatcher implements TextWatcher {
    final SetPasswordActivity activity;

    NewPasswordWatcher(SetPasswordActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        AbRequestParams params;
        if (this.activity.firstInput.getText().toString().length() == 6) {
            // isFirstEntry switches between capturing and confirming. A mismatch sets it back to
            // true, so the next six characters start over.
            if (this.activity.isFirstEntry) {
                this.activity.password = this.activity.firstInput.getText().toString();
                this.activity.hintView.setText("再次输入密码");
                // Clearing the field calls this method again with empty text, which the length
                // check ignores, so isFirstEntry can safely be flipped afterwards.
                this.activity.firstInput.setText("");
                this.activity.isFirstEntry = false;
            } else {
                this.activity.confirmPassword = this.activity.firstInput.getText().toString();
                if (this.activity.password.equals(this.activity.confirmPassword)) {
                    params = CommonUtil.buildUserParams(this.activity.activity);
                    // The request carries Md5Util's hash of the six characters, not the characters
                    // themselves.
                    params.put("TradePassWord", Md5Util.md5(this.activity.confirmPassword));
                    this.activity.requestSetPassword(params, this.activity.setPasswordUrl);
                } else {
                    this.activity.hintView.setText("请重新输入");
                    this.activity.firstInput.setText("");
                    // Reset so the next six characters count as a new first entry rather than
                    // another confirmation.
                    this.activity.isFirstEntry = true;
                    AbToastUtil.showToast(this.activity.activity, "两次密码输入不一致请重新输入");
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
