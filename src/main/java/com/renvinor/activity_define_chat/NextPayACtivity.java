/*
 * Loads the charge details of one plan and starts an RSA-signed payment for it. onCreate reads
 * PlanId, SendId and TargetId from the intent, then sends two requests at once: the plan info and
 * the signing data. onResponse tells the replies apart by URL. The plan reply fills plans and
 * shows its first entry, and the sign reply stores signData. The pay button runs submitPay, which
 * needs both replies: it checks that a plan is shown, picks the amount, signs the order string
 * with signData and hands the result to PayRunnable on a new thread.
 */
package com.renvinor.activity_define_chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.UserInfoDbManager;
import com.renvinor.database.UserInfos;
import com.renvinor.model.LoanBean;
import com.renvinor.pay.AlipayOrderInfo;
import com.renvinor.pay.RsaSigner;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.PrefsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextPayACtivity extends AbActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton gobackButton;
	private String sendId;
	private String planInfoUrl = "https://api.backend.example/KKUser/PlanInfoForCharge";
	private String payUrl = "https://api.backend.example/KKUser/UserPay";
	private String planId;
	private String targetId;
	private EditText payNumberInput;
	private Button payButton;
	/**
	 * Amount for the current payment, held as text. It is set by submitPay and read by requestPay,
	 * so requestPay only has a value after a submit.
	 */
	String payMoney;

	/**
	 * Filled by the plan-info reply and never cleared here. Every read uses index 0, so later
	 * entries are stored but never shown.
	 */
	private List<LoanBean> plans = new ArrayList<LoanBean>();
	private TextView typeView;
	private TextView targetNumberView;
	private TextView rateView;
	private TextView reallyNumberView;
	private TextView serviceFeeView;
	private LinearLayout stateLayout;
	private TextView showView;
	private ScrollView scrollView;
	AbActivity activity;
	@SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler(this);
	/**
	 * Passed to RsaSigner.sign. It stays null until a successful sign reply, so a pay tap that
	 * comes first signs with null.
	 */
	private String signData;
	private String zfbSignUrl = "https://api.backend.example/KKUser/ZFBSign";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.ativity_next_pay);
		activity = this;
		initViews();
		initData();

	}

	private void initViews() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent = this.getIntent();
		if (null != intent) {
			planId = intent.getStringExtra("PlanId");
			sendId = intent.getStringExtra("SendId");
			targetId = intent.getStringExtra("TargetId");
			LogUtil.info(planId + "-+-+-");
			titleView = (TextView) findViewById(R.id.title);
			gobackButton = (ImageButton) findViewById(R.id.goback);
			typeView = (TextView) findViewById(R.id.tv_type);
			targetNumberView = (TextView) findViewById(R.id.target_number);
			rateView = (TextView) findViewById(R.id.rate);
			reallyNumberView = (TextView) findViewById(R.id.really_number);
			serviceFeeView = (TextView) findViewById(R.id.service_fee);
			showView = (TextView) findViewById(R.id.show);
			payNumberInput = (EditText) findViewById(R.id.pay_number);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			payButton = (Button) findViewById(R.id.pay);
			stateLayout = (LinearLayout) findViewById(R.id.ll_state);
		}
	}

	private void initData() {
		titleView.setText("");
		gobackButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("PlanId", planId);
		// UserType comes from one of two places. If the saved SELECT_TYPE is 1, it is fixed at 1.
		// Otherwise it is the status of the cached user whose id equals TargetId, and it is left
		// out when no cached user matches.
		if (PrefsHelper.getKeyInt(activity, "SELECT_TYPE") == 1) {
			params.put("UserType", 1);
		} else {
			List<UserInfos> userInfos = UserInfoDbManager.getInstance().getUserInfos();
			for (UserInfos userInfo : userInfos) {
				if (targetId.equals(userInfo.getUserId())) {
					LogUtil.info(userInfo.getStatus());
					LogUtil.info(targetId);
					LogUtil.info(sendId + "= sendId");
					params.put("UserType", userInfo.getStatus());
				}
			}
		}
		// Both requests start together and their replies may arrive in either order; onResponse
		// handles each one independently.
		requestData(planInfoUrl, params);
		requestSign();
		CommonUtil.showLoadingView(activity);
	}

	private void requestData(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new PayCallback(this, url));
	}

	/**
	 * Branches on the URL the callback passes back, so the three URL fields must stay distinct
	 * from one another.
	 */
	protected void onResponse(String url, String response) {
		if (url.equals(planInfoUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
					for (int j = 0; j < jsonArray.length(); j++) {
						JSONObject planObject = jsonArray.getJSONObject(j);
						LoanBean plan = new LoanBean();
						plan.setBusinessType(planObject.getString("BusinessType")); // 业务类型
						plan.setActualAmount(planObject.getInt("ActualAmount")); // 实际金额
						plan.setAmount(planObject.optDouble("", 0));
						plan.setPlanId(planObject.getInt("PlanId")); // 方案id
						plan.setServiceMoney(planObject.getInt("ServiceMoney")); // 中介费金额
						plan.setTargetAmount(planObject.getInt("TargetAmount"));// 指标金额
						plan.setName(planObject.getString("Name"));
						plan.setState(planObject.getInt("State"));// 方案状态
						plans.add(plan);
					}
					// An empty ObjData leaves the details hidden, which also makes submitPay's
					// visibility check reject the tap.
					if (plans.isEmpty()) return;
					scrollView.setVisibility(View.VISIBLE);
					LoanBean plan = this.plans.get(0);
					typeView.setText(plan.getBusinessType());
					targetNumberView.setText(plan.getTargetAmount() + "");
					rateView.setText(plan.getAmount() + "%");
					reallyNumberView.setText(plan.getActualAmount() + "");
					serviceFeeView.setText(plan.getServiceMoney() + "");
					showView.setText(plan.getName() + "" + plan.getServiceMoney() + "");
					// The state row appears only when the viewer is not the sender and the plan
					// state is not 4. For example, a plan in state 2 shows the row to the
					// receiver, but not to the sender of that same plan.
					if (!CommonUtil.getUserId(activity).equals(sendId)) {
						if (plan.getState() != 4) {
							stateLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(payUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Only failures are surfaced; a successful pay reply changes nothing on screen.
				if (!JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if (url.equals(zfbSignUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					// Stored for rsaSign. On a failed reply, signData keeps whatever value it had
					// before.
					signData = JsonFieldHelper.getStringOrEmpty(jsonObject, "ObjData");
				} else {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.pay:
			// Taps that CommonUtil.isRapidClick reports as rapid are ignored, so they do not start
			// another payment thread.
			if (!CommonUtil.isRapidClick()) {
				submitPay();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the pay request with the amount chosen in submitPay. It reads plans.get(0), so it
	 * needs a loaded plan, and payMoney is null unless submitPay has run.
	 */
	protected void requestPay() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("PlanId", planId);
		params.put("", sendId);
		params.put("Money", payMoney);
		params.put("PayType", 2);
		params.put("Name", plans.get(0).getName());
		requestData(payUrl, params);
	}

	private void submitPay() {
		if (plans.isEmpty()) {
			AbToastUtil.showToast(activity, "没有可用的支付方案");
			return;
		}
		// The details become visible only after a non-empty plan reply, so this blocks paying for
		// a plan that was never shown.
		if (scrollView.getVisibility() != View.VISIBLE) {
			AbToastUtil.showToast(activity, "请选择您要支付的方案");
			return;
		}
		// A blank amount falls back to the plan's service fee; for example, ServiceMoney 300 gives
		// payMoney "300". Any typed text is used exactly as entered.
		if (TextUtils.isEmpty(payNumberInput.getText().toString())) {
			payMoney = plans.get(0).getServiceMoney() + "";
		}else {
			payMoney = payNumberInput.getText().toString();
		}
		String orderInfo = AlipayOrderInfo.buildOrderInfo("", plans.get(0).getPlanId()+"", payMoney);
		// The signature depends on signData from the sign reply. A null or empty signature aborts
		// with a network toast, and no thread is started.
		String sign = rsaSign(orderInfo);
		if (TextUtils.isEmpty(sign)) {
			AbToastUtil.showToast(activity, "网络不稳定，请稍后再试。");
			return;
		}
		// 仅需对sign 做URL编码
		try {
			// UTF-8 is a charset every Java platform must support, so the catch that would leave
			// sign unencoded is not expected to run.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The result has the form orderInfo&sign="<encoded>"&sign_type="RSA", with the quotes
		// around both values included in the string.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
		PayRunnable payRunnable = new PayRunnable(this,payInfo);
		// PayRunnable runs on its own thread rather than the UI thread, so anything it does to
		// views must be posted back to the main thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private String rsaSign(String originDataString) {
		return RsaSigner.sign(originDataString,signData);
	}
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	private void requestSign() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		requestData(zfbSignUrl, params);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same exit animation as the title-bar button. It returns
		// true so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
