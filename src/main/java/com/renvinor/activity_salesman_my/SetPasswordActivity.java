/*
 * Sets the transaction password through two PasswordInputView fields, each watched by its own
 * watcher built with this activity. The hint view, inputs, passwords and isFirstEntry are
 * package-visible, so those same-package watchers can reach them. Requests go out through
 * requestSetPassword, and SetPasswordCallback carries the reply to handleResponse. On success the
 * keyboard is hidden, a toast shows and the screen closes; on failure the server's Msg is shown.
 */
package com.renvinor.activity_salesman_my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.PasswordInputView;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPasswordActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;

	TextView hintView;
	PasswordInputView firstInput;
	PasswordInputView secondInput;

	String password;
	String confirmPassword;
	AbActivity activity;
	String setPasswordUrl = "https://api.shop.example/KKUser/SetPassWord";
	/**
	 * This starts true, and nothing in this class changes it.
	 */
	boolean isFirstEntry = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_set_password);

		activity = this;
		initViews();
		initListeners();
	}

	private void initViews() {
		// The soft keyboard stays visible while this screen is up; handleResponse switches it to
		// hidden before finishing on success.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		backButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);

		hintView = (TextView) this.findViewById(R.id.hint);
		firstInput = (PasswordInputView) this.findViewById(R.id.passwordInputView1);
		secondInput = (PasswordInputView) this.findViewById(R.id.passwordInputView2);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("");

		firstInput.addTextChangedListener(new NewPasswordWatcher(this));
		secondInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}

	/**
	 * This sends to whatever url the caller passes, not necessarily setPasswordUrl.
	 */
	final void requestSetPassword(AbRequestParams params, String url) {
		HttpHelper.sendRequest(activity, url, params, new SetPasswordCallback(this));
	}

	/**
	 * A failed reply leaves the screen open for another try, and a JSON parse error is only
	 * printed.
	 */
	protected void handleResponse(String response) {

		try {
			JSONObject jObject = new JSONObject(response);

			if (JsonFieldHelper.getBooleanOrFalse(jObject, "IsSuccess")) {
				
				// The keyboard is set to hidden before finish, undoing the always-visible mode set
				// in initViews.
				this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 

				AbToastUtil.showToast(activity, "交易密码设置成功");
				this.finish();
				this.overridePendingTransition(0, R.anim.out_lift);
			} else {
				String msg = JsonFieldHelper.getStringOrEmpty(jObject, "Msg");
				AbToastUtil.showToast(activity, msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any click closes the screen.
		this.finish();
		this.overridePendingTransition(0, R.anim.out_lift);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
