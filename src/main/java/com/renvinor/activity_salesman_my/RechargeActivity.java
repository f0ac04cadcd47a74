/*
 * Tops up the account. On creation it posts the user's details to signUrl and keeps the returned
 * ObjData as privateKey. Tapping recharge builds order info from the user id and typed amount,
 * RSA-signs it with that key, and hands the assembled payInfo to a RechargeRunnable on a new
 * thread. Replies from both URLs return through RechargeCallback into handleResponse, which tells
 * them apart by URL. A successful recharge reply opens RechargeSuccessActivity with the amount and
 * closes this screen.
 */
package com.renvinor.activity_salesman_my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.renvinor.pay.AlipayOrderInfo;
import com.renvinor.pay.RsaSigner;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private EditText amountEdit;
	private Button rechargeButton;

	AbActivity activity;
	private String rechargeUrl = "https://api.shop.example/KKUser/RechargeMoney";
	private String signUrl = "https://api.shop.example/KKUser/ZFBSign";
	/**
	 * This stays null until a successful sign reply sets it.
	 */
	private String privateKey;

	@SuppressLint("HandlerLeak")
	Handler handler = new RechargeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_recharge);
		initViews();
		initListeners();
	}

	private void initViews() {
		// activity must be assigned here, before initListeners, because buildUserParams,
		// postRequest and the toasts all use it.
		activity = this;
		backButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);
		amountEdit = (EditText) this.findViewById(R.id.num);
		rechargeButton = (Button) this.findViewById(R.id.recharge);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("");
		rechargeButton.setOnClickListener(this);
		// 获取签名
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		// The key request starts as soon as the screen opens; a recharge tap before its reply
		// arrives signs with privateKey still null.
		postRequest(signUrl, params);
	}

	private void submitRecharge() {
		// An empty amount stops here with a toast, and no order is built.
		if (TextUtils.isEmpty(amountEdit.getText().toString())) {
			AbToastUtil.showToast(activity, "");
			return;
		}

		String orderInfo = AlipayOrderInfo.buildOrderInfo("", "" + CommonUtil.getUserId(activity),
				amountEdit.getText().toString());
		String sign = signContent(orderInfo);
		// A null or empty signature aborts with a retry toast before any payment thread starts.
		if (TextUtils.isEmpty(sign)) {
			AbToastUtil.showToast(activity, "网络不稳定，请稍后再试。");
			return;
		}
		// Encoding stops characters such as '&', '=' or '+' inside the signature from being read
		// as pair separators or spaces; UTF-8 is always available, so the catch does not run in
		// practice.
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// payInfo ends up as orderInfo&sign="<encoded signature>"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new RechargeRunnable(this, payInfo);
		// The payment step runs RechargeRunnable on its own thread instead of the UI thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 签名方法。
	 */
	private String signContent(String content) {
		return RsaSigner.sign(content, privateKey);
	}

	/**
	 * 签名类型
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * Posts the typed amount as Money to rechargeUrl. On success the rechargeUrl branch of
	 * handleResponse reads the amount from the field again for the success screen.
	 */
	protected void requestRecharge() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("Money", amountEdit.getText().toString());
		postRequest(rechargeUrl, params);
	}

	private void postRequest(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new RechargeCallback(this, url));
	}

	/**
	 * Routes the reply by comparing url with the two stored addresses and ignores any other url; a
	 * JSON parse error is only printed, so a malformed reply changes nothing on screen.
	 */
	protected void handleResponse(String url, String response) {
		if (url.equals(rechargeUrl)) {
			try {
				JSONObject jObject = new JSONObject(response);

				if (JsonFieldHelper.getBooleanOrFalse(jObject, "IsSuccess")) {

					Intent intent = new Intent(activity, RechargeSuccessActivity.class);
					// RechargeSuccessActivity reads this amount under the key Num.
					intent.putExtra("Num", amountEdit.getText().toString());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
					finish();
				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(jObject, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(signUrl)) {
			try {
				JSONObject jObject = new JSONObject(response);

				// On success the key from ObjData is kept for signContent; on failure the server's
				// Msg is shown and privateKey keeps its earlier value.
				if (JsonFieldHelper.getBooleanOrFalse(jObject, "IsSuccess")) {
					// 签名
					privateKey = JsonFieldHelper.getStringOrEmpty(jObject, "ObjData");
				} else {
					String msg = JsonFieldHelper.getStringOrEmpty(jObject, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goback:
				this.finish();
				this.overridePendingTransition(0, R.anim.out_lift);
				break;

			case R.id.recharge:
				submitRecharge();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen with the same exit animation as the back button and
		// consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
