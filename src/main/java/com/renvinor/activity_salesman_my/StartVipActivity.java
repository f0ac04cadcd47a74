/*
 * Pays to open membership. On creation it requests the signing key from signUrl and hides the
 * first and third payment rows. Tapping a row records payType and swaps the check images, and the
 * pay button dispatches on payType. Option 2 builds an order, RSA-signs it with the received key
 * and starts a StartVipPayRunnable on a new thread. Replies come through StartVipCallback into
 * handleResponse, keyed by URL, and a successful openVipUrl reply sets MyApplication.isInitialized
 * and closes the screen.
 */
package com.renvinor.activity_salesman_my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.MyApplication;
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

public class StartVipActivity extends AbActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView titleView;
	private TextView walletView;
	private LinearLayout wxLayout;
	private LinearLayout zfbLayout;
	private LinearLayout walletLayout;
	private ImageView wxImage;
	private ImageView zfbImage;
	private ImageView walletImage;
	private Button payButton;

	AbActivity activity;
	/**
	 * This is set from ObjData when the sign reply succeeds and stays null until then.
	 */
	private String privateKey;
	private String signUrl = "https://api.shop.example/KKUser/ZFBSign";
	private String payUrl = "https://api.shop.example/KKUser/UserPay";
	private String openVipUrl = "https://api.shop.example/KKUser/OpenVIP";

	/**
	 * This stays 0 until a row is tapped, and onClick only ever sets 1, 2 or 3.
	 */
	private int payType = 0; // 1--微信，2--支付宝，3--钱包

	@SuppressLint("HandlerLeak")
	Handler handler = new StartVipHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_start_vip);
		initViews();
		initListeners();
	}

	private void initViews() {
		activity = this;
		backButton = (ImageButton) this.findViewById(R.id.goback);
		titleView = (TextView) this.findViewById(R.id.title);

		walletView = (TextView) this.findViewById(R.id.tv_wallet);
		wxLayout = (LinearLayout) this.findViewById(R.id.ll_wx);
		zfbLayout = (LinearLayout) this.findViewById(R.id.ll_zfb);
		walletLayout = (LinearLayout) this.findViewById(R.id.ll_wallet);
		wxImage = (ImageView) this.findViewById(R.id.img_wx);
		zfbImage = (ImageView) this.findViewById(R.id.img_zfb);
		walletImage = (ImageView) this.findViewById(R.id.img_wallet);
		payButton = (Button) this.findViewById(R.id.pay);
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("");
		wxLayout.setOnClickListener(this);
		zfbLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// 获取签名
		requestSign();

		// With these rows gone, only the payType 2 row can be tapped.
		wxLayout.setVisibility(View.GONE);
		walletLayout.setVisibility(View.GONE);
	}

	/* 获取签名 */
	private void requestSign() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		postRequest(signUrl, params);
	}

	private void postRequest(String url, AbRequestParams params) {
		// Each request gets its own callback holding its url, which handleResponse uses to route
		// the reply.
		HttpHelper.sendRequest(activity, url, params, new StartVipCallback(this, url));
	}

	/**
	 * An unmatched url is ignored, and JSON parse errors are printed without telling the user.
	 */
	protected void handleResponse(String url, String response) {
		if (url.equals("")) {
			try {
				JSONObject jObject = new JSONObject(response);

				if (!JsonFieldHelper.getBooleanOrFalse(jObject, "IsSuccess")) {
					String msg = JsonFieldHelper.getStringOrEmpty(jObject, "Msg");
					AbToastUtil.showToast(activity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(openVipUrl)) {
			try {
				JSONObject jObject = new JSONObject(response);

				if (JsonFieldHelper.getBooleanOrFalse(jObject, "IsSuccess")) {
					// isInitialized is a static field on MyApplication, so the flag outlives this
					// screen once it is set.
					MyApplication.isInitialized = true;

					// 成功后返回
					AbToastUtil.showToast(activity, "会员已开通成功");
					this.finish();
					this.overridePendingTransition(0, R.anim.out_lift);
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

				if (JsonFieldHelper.getBooleanOrFalse(jObject, "IsSuccess")) {
					// 得到签名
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
		// Each payment row sets payType and shows check_pay on its own image and normal_pay on the
		// other two, keeping exactly one marked.
		switch (v.getId()) {
			case R.id.goback:
				this.finish();
				this.overridePendingTransition(0, R.anim.out_lift);
				break;

			case R.id.pay:
				pay();
				break;

			case R.id.ll_wx:
				payType = 1;
				wxImage.setImageResource(R.drawable.check_pay);
				zfbImage.setImageResource(R.drawable.normal_pay);
				walletImage.setImageResource(R.drawable.normal_pay);
				break;

			case R.id.ll_zfb:
				payType = 2;
				wxImage.setImageResource(R.drawable.normal_pay);
				zfbImage.setImageResource(R.drawable.check_pay);
				walletImage.setImageResource(R.drawable.normal_pay);
				break;

			case R.id.ll_wallet:
				payType = 3;
				wxImage.setImageResource(R.drawable.normal_pay);
				zfbImage.setImageResource(R.drawable.normal_pay);
				walletImage.setImageResource(R.drawable.check_pay);
				break;
		}
	}

	private void pay() {
		// 0 asks the user to choose a method, and 1 to 3 call the matching pay method.
		switch (payType) {
			case 0:
				AbToastUtil.showToast(activity, "请选择支付方式");
				break;

			case 1:
				payWx();
				break;

			case 2:
				payAlipay();
				break;

			case 3:
				payWallet();
				break;
		}
	}

	private void payWx() {
	}

	// 支付宝支付
	private void payAlipay() {
		// The signed string becomes orderInfo&sign="<URL-encoded signature>"&sign_type="RSA".
		String orderInfo = AlipayOrderInfo.buildOrderInfo("", "" + CommonUtil.getUserId(activity), "");
		String sign = signContent(orderInfo);
		// A null or empty signature stops here with a retry toast, and no thread is started.
		if (TextUtils.isEmpty(sign)) {
			AbToastUtil.showToast(activity, "网络不稳定，请稍后再试。");
			return;
		}
		try {
			// Encoding keeps '&', '=' and '+' in the signature from breaking the pair-style
			// string; UTF-8 is always supported, so the catch does not run in practice.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		Runnable payRunnable = new StartVipPayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		// The payment call runs StartVipPayRunnable on its own thread.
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

	// 钱包支付
	private void payWallet() {
	}

	/**
	 * Posts Month 1 and Money 19 with the user's details to openVipUrl; the reply goes to the
	 * openVipUrl branch of handleResponse.
	 */
	protected void requestOpenVip() {
		AbRequestParams params = CommonUtil.buildUserParams(this);
		params.put("Month", 1);
		params.put("Money", 19);
		postRequest(openVipUrl, params);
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
