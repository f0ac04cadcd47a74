/*
 * Changes the signed-in user's password. onClick checks the three inputs in a fixed order, and
 * only when all pass does it send the old and new passwords as MD5 digests with the user's base
 * parameters to the password-edit endpoint. The reply goes to AlterPasswordCallback. Nothing is
 * kept between taps; each tap reads the fields afresh and builds new parameters.
 */
package com.renvinor.myactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.Md5Util;

public class AlterPasswordActivity extends AbActivity implements View.OnClickListener {
    private String alterPasswordUrl = "https://api.loanapp.example/KKUser/PasswordEdit";

    private ImageButton backButton;
    private TextView titleView;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button alterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_alter_password);

        initViews();
        initListeners();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.goback);
        titleView = (TextView) findViewById(R.id.title);
        oldPasswordEdit=(EditText)findViewById(R.id.password_et);
        newPasswordEdit=(EditText)findViewById(R.id.new_password);
        confirmPasswordEdit=(EditText)findViewById(R.id.ok_password);
        alterButton=(Button)findViewById(R.id.alter_btn);
    }
    private void initListeners() {
        backButton.setOnClickListener(this);
        titleView.setText("修改密码");
        alterButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.goback:
                finish();
                overridePendingTransition(0, R.anim.out_lift);
                break;
            case R.id.alter_btn:
                String oldPassword = oldPasswordEdit.getText().toString().trim();
                String newPassword = newPasswordEdit.getText().toString().trim();
                // The checks run in order and only the first failure is shown. For example, an
                // empty old password together with mismatched new passwords toasts only the
                // old-password prompt.
                if (TextUtils.isEmpty(oldPassword)) {
                    AbToastUtil.showToast(this, "请输入原密码");
                } else if (TextUtils.isEmpty(newPassword)) {
                    AbToastUtil.showToast(this, "请输入新密码");
                } else if (!newPassword.equals(confirmPasswordEdit.getText().toString().trim())) {
                    AbToastUtil.showToast(this, "两次密码输入不一致请重新输入");
                } else {
                    AbRequestParams params = CommonUtil.buildUserParams(this);
                    // Only Md5Util digests go into the parameters; the typed text itself is not
                    // sent.
                    params.put("OldPassword", Md5Util.md5(oldPassword));
                    params.put("NewPassword", Md5Util.md5(newPassword));
                    HttpHelper.sendRequest(this, alterPasswordUrl, params, new AlterPasswordCallback(this));
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default handling does not also run, and reuses the same
        // exit animation as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();//这里重写返回键
            overridePendingTransition(0, R.anim.out_lift);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
