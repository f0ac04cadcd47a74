/*
 * Withdrawal screen. It reads the account, whole-number balance, password flag and fee rate from
 * the starting intent, lets the user type an amount, checks it against the balance and then swaps
 * the form for a password panel that shows the amount and fee. Watcher objects on the amount and
 * password fields receive this activity. submitWithdraw sends a request whose reply arrives in
 * CashoutCallback, and handleWithdrawResult turns a reply body into the success screen or a toast.
 * Users without a payment password are sent to the set-password screen when the screen opens.
 */
package com.renvinor.activity_salesman_my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.PasswordInputView;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 *
 */
public class CashoutActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView zfbAccountView;
	/**
	 * These fields are package-private, so classes in this package that are given the activity,
	 * such as the watchers, can reach them directly.
	 */
	TextView balanceView;
	EditText moneyInput;
	Button cashoutButton;
	private LinearLayout pwdLayout;
	private LinearLayout contentLayout;
	private TextView numView;
	private TextView feeView;

	String zfbAccount;
	/**
	 * Balance in whole units from the Balance extra, default 0; onClick refuses any amount above
	 * it.
	 */
	int balance;
	/**
	 * Fee rate as a percentage from the Rate extra, default 5. The fee is amount * rate / 100, so
	 * 200 at rate 5 gives 10.
	 */
	double rate;

	PasswordInputView passwordInput;

	/**
	 * Comes from the Flag extra, default false; false sends the user to SetPasswordActivity as
	 * soon as the screen opens.
	 */
	private boolean hasPassword;
	
	AbActivity activity;

	/**
	 * Uses the default locale and keeps at most two fraction digits, set in initViews. For
	 * example, 33 at rate 0.6 gives 0.198, shown as 0.2.
	 */
	private NumberFormat moneyFormat = NumberFormat.getNumberInstance();
	
	/**
	 * 申请提现接口
	 */
	String withdrawUrl = "https://api.cashservice.example/KKUser/UserWithDraw";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_cashout);
		
		// Holds this screen for the helpers and intents below that need a Context.
		activity = this;

		// initViews must run first, because it reads the extras and binds the views that initData
		// dereferences.
		initViews();
		initData();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// 获得上一个页面传递的数据
		Intent intent = getIntent();
		if (intent != null) {

			// Missing extras fall back to a null account, 0 balance, no password and rate 5.
			zfbAccount = intent.getStringExtra("ZFB");
			balance = intent.getIntExtra("Balance", 0);
			hasPassword = intent.getBooleanExtra("Flag", false);
			rate = intent.getDoubleExtra("Rate", 5);
			
			//数字格式化
			moneyFormat.setMaximumFractionDigits(2);
			
			//初始化动态绑定
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			zfbAccountView = (TextView) findViewById(R.id.zfb_account);
			balanceView = (TextView) findViewById(R.id.balance);
			moneyInput = (EditText) findViewById(R.id.money);
			cashoutButton = (Button) findViewById(R.id.cashout);
			pwdLayout = (LinearLayout) findViewById(R.id.ll_pwd);
			contentLayout = (LinearLayout) findViewById(R.id.ll);
			numView = (TextView) findViewById(R.id.num);
			feeView = (TextView) findViewById(R.id.fee);

			//输入密码界面
			passwordInput = (PasswordInputView) findViewById(R.id.passwordInputView);

		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		
		//始终显示软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				
		backButton.setOnClickListener(this);
		titleView.setText("提现");
		zfbAccountView.setText(zfbAccount);
		cashoutButton.setOnClickListener(this);
		// The button still reacts through its click listener; only its focusability is turned off.
		cashoutButton.setFocusable(false);
		// The balance is shown as a whole number after the ￥ sign, e.g. ￥250.
		balanceView.setText("当前账户余额￥" + balance);
		
		moneyInput.addTextChangedListener(new CashoutAmountWatcher(this));
		passwordInput.addTextChangedListener(new CashoutPasswordWatcher(this));
		
		// This runs after the form is set up, and this screen is not finished, so leaving
		// SetPasswordActivity returns to this form.
		if (!hasPassword) {
			// 未设置支付密码时先跳转到设置密码页面
			Intent intent = new Intent(activity,
					SetPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
		}
	}
	/**
	 * The server response arrives in CashoutCallback, which holds this activity.
	 */
	final void submitWithdraw(AbRequestParams params, String url) {
		// Each call builds a new CashoutCallback holding this activity, and HttpHelper receives
		// the context, url and params as given.
		HttpHelper.sendRequest(activity, url, params, new CashoutCallback(this));
	}
	
	/**
	 * 处理提交提现申请结果
	 */
	protected void handleWithdrawResult(String result) {
		JSONObject json;
		try {
			json = new JSONObject(result);
			if (JsonFieldHelper.getBooleanOrFalse(json, "IsSuccess")) {
				// 跳转到成功页面
				Intent intent = new Intent(activity,
						CashoutSuccessActivity.class);
				intent.putExtra("ZFB", zfbAccount);
				// The amount is read again from moneyInput, so the field must still hold the
				// submitted value when the reply arrives.
				intent.putExtra("Num", moneyInput.getText().toString());
				// The fee is computed the same way as in onClick; for example, 200 at rate 5 gives
				// 10.0, passed on as the string 10.
				intent.putExtra("Fee", moneyFormat.format(
						Integer.valueOf(moneyInput.getText().toString()) * rate / 100));
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
				// Finishing after startActivity removes this screen, so backing out of the success
				// screen does not return here.
				finish();
				
			} else {
				String msg = JsonFieldHelper.getStringOrEmpty(json, "Msg");
				AbToastUtil.showToast(activity, msg);
				// Only the server's wrong-password message clears the password field for another
				// try; other failures keep what was typed.
				if ("支付密码不对，请重新输入".equals(JsonFieldHelper.getStringOrEmpty(json, "Msg"))) {
					passwordInput.setText("");
				}

			}
		} catch (JSONException e) {
			// A body that is not JSON is only logged, and the user sees no message.
			e.printStackTrace();
		}
	}

	/**
	 * 监听
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.cashout:

			// The checks run in order: empty, then zero, then over the balance; the password panel
			// opens only after all three pass.
			if (TextUtils.isEmpty(moneyInput.getText().toString())) {
				AbToastUtil.showToast(activity, "请输入提现金额");
			} else if (Integer.valueOf(moneyInput.getText().toString()) == 0) {
				AbToastUtil.showToast(activity, "您输入的金额为0");
			} else if (Integer.valueOf(moneyInput.getText().toString()) > balance) {
				AbToastUtil.showToast(activity, "输入金额超出最大金额");
			} else {
				
				// The form is hidden and the password panel takes its place, showing the amount
				// and fee the user is confirming.
				pwdLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
				numView.setText("￥" + moneyInput.getText().toString());
				// For example, amount 200 at rate 5 gives 200 * 5 / 100 = 10.0, formatted as 10.
				feeView.setText("额外扣除￥" + moneyFormat.format(
						Integer.valueOf(moneyInput.getText().toString()) * rate / 100) +
						"手续费");

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);      
				// The soft keyboard is toggled only when isActive() reports false.
				if (!imm.isActive()) {
				    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
				}
				// Makes the password field respond to taps now that its panel is visible.
				passwordInput.setClickable(true);

			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * 回退键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen like the back button, and returning true stops
		// further handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
