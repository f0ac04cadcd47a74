/*
 * Binds or unbinds the withdrawal account. The current account arrives in the "ZFB" extra. The
 * placeholder text "请设置默认账户" means no account is bound, and setupViews then shows the input form
 * with the bind button; otherwise it shows the account detail with the unbind button. Clicks send
 * the entered account to bindUrl, or only the user params to unbindUrl. On success, handleResponse
 * switches the same views to the opposite state without reloading.
 */
package com.renvinor.activity_salesman_my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理提现账户
 */
public class ManagementAcountActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private TextView accountView;
	private EditText inputAccount;
	private Button bindButton;
	private Button unbindButton;

	private LinearLayout detailLayout;
	private LinearLayout inputLayout;
	/**
	 * Read from the "ZFB" extra. setupViews calls equals on it, so the activity must be started
	 * with that extra.
	 */
	private String zfbAccount;
	private AbActivity activity;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_management_acount);
		initViews();
		setupViews();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		activity = this;
		Intent intent = getIntent();
		// The view lookups sit inside this check, so setupViews depends on an intent being
		// present.
		if (intent != null) {
			zfbAccount = intent.getStringExtra("ZFB");
			LogUtil.info(zfbAccount + "*");

			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			accountView = (TextView) findViewById(R.id.account);
			inputAccount = (EditText) findViewById(R.id.input_account);
			bindButton = (Button) findViewById(R.id.bind);
			unbindButton = (Button) findViewById(R.id.unbind);

			detailLayout = (LinearLayout) findViewById(R.id.account_detail);
			inputLayout = (LinearLayout) findViewById(R.id.ll_input_account);
		}

	}

	/**
	 * 设置控件属性及绑定点击事件监听器
	 */
	private void setupViews() {
		// 判断当前是否已绑定提现账户
		if (zfbAccount.equals("请设置默认账户")) {
			// The placeholder is the text MyAccountActivity shows when no account is set and
			// passes on as "ZFB". Any other text counts as a bound account.
			detailLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			bindButton.setVisibility(View.VISIBLE);
			unbindButton.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			bindButton.setVisibility(View.GONE);
			unbindButton.setVisibility(View.VISIBLE);
			accountView.setText(zfbAccount);
		}
		backButton.setOnClickListener(this);
		titleView.setText("管理提现账户");

		bindButton.setOnClickListener(this);
		unbindButton.setOnClickListener(this);

	}

	/** 绑定支付宝接口 */
	private String bindUrl = "https://api.loanapp.example/KKUser/BindAccount";
	/** 解绑定支付宝接口 */
	private String unbindUrl = "https://api.loanapp.example/KKUser/TiedAccount";

	private void submitRequest(AbRequestParams params, String httpUrl) {
		// The url goes to the callback so handleResponse can tell a bind reply from an unbind
		// reply.
		HttpHelper.sendRequest(activity, httpUrl, params, new ManagementAccountCallback(this, httpUrl));
	}

	/**
	 * 处理服务器回应
	 */
	protected void handleResponse(String httpUrl, String response) {
		if (httpUrl.equals(this.bindUrl)) {
			try {
				JSONObject obj = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
				if (isSuccess) {
					AbToastUtil.showToast(activity, "绑定成功");
					detailLayout.setVisibility(View.VISIBLE);
					inputLayout.setVisibility(View.GONE);
					unbindButton.setVisibility(View.VISIBLE);
					bindButton.setVisibility(View.GONE);
					// Shows the field text as typed, while the request carried the trimmed value.
					accountView.setText(inputAccount.getText().toString());

				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (httpUrl.equals(this.unbindUrl)) {
			try {
				JSONObject obj = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(obj, "IsSuccess");
				if (isSuccess) {
					AbToastUtil.showToast(activity, "解绑成功");
					// Clears the old account so the form reappears empty with its hint for the
					// next bind.
					inputAccount.setText("");
					inputAccount.setHint("请输入您的支付宝帐号");
					detailLayout.setVisibility(View.GONE);
					inputLayout.setVisibility(View.VISIBLE);
					bindButton.setVisibility(View.VISIBLE);
					unbindButton.setVisibility(View.GONE);

				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(obj, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onClick(View v) {
		AbRequestParams params;
		String account;
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		// 绑定支付宝帐号
		case R.id.bind:
			account = inputAccount.getText().toString();
			// isEmpty only rejects null or zero length. For example, "  " passes this check and is
			// then sent trimmed to "".
			if (!TextUtils.isEmpty(account)) {
				params = CommonUtil.buildUserParams(activity);
				params.put("ZFBCount", account.trim());
				submitRequest(params, bindUrl);
			} else {
				AbToastUtil.showToast(activity, "请输入您的帐号");
			}

			break;
		// 解绑支付宝帐号
		case R.id.unbind:
			// Unbinding sends only the user params, with no account value.
			params = CommonUtil.buildUserParams(activity);
			submitRequest(params, unbindUrl);
			break;

		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
