/*
 * Lets the user pick one of the payment plans offered for a chat partner (TargetId extra) and pay
 * it. On creation it requests the plan list and a signing key, and handleResponse sorts the
 * replies by URL into plans and privateKey. startPayment checks that a plan is shown, builds and
 * RSA-signs an order string, and runs a PaymentRunnable on a new thread. onPaySuccess reports the
 * payment to the pay URL, and a successful reply returns the amount as the Money extra with result
 * code 1 and closes the screen.
 */
package com.renvinor.activity_chatextends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model.LoanBean;
import com.renvinor.pay.AlipayOrderInfo;
import com.renvinor.pay.RsaSigner;
import com.renvinor.rongyun.chat.PaymentExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Both are set to this in initViews.
	 */
	AbActivity activity, context;
	private String targetId;
	private String planListUrl = "https://api.service.example/KKUser/PlanListForCharge";
	private TextView typeView, targetNumberView, rateView, reallyNumberView,
			serviceFeeView;
	/**
	 * Set by startPayment, then reused by onPaySuccess and in the result extra, so onPaySuccess
	 * needs a prior startPayment.
	 */
	String money;
	private TextView planListView;
	private EditText payNumberEdit;

	/**
	 * Index into plans read by startPayment and onPaySuccess; it starts at 0.
	 */
	protected int selectedIndex;
	private String[] planNames;
	/**
	 * Starts empty and is only ever appended to, never cleared.
	 */
	private List<LoanBean> plans = new ArrayList<LoanBean>();
	private ScrollView scrollView;
	private ImageButton goBackButton;
	private TextView title;
	private ImageView planImage;
	private Button payButton;
	private String payUrl = "https://api.service.example/KKUser/UserPay";
	/**
	 * Stays null until the signing-key reply succeeds; signOrder passes it to RsaSigner.
	 */
	private String privateKey;
	@SuppressLint("HandlerLeak")
	Handler payHandler = new PaymentHandler(this);
	private String signUrl = "https://api.service.example/KKUser/ZFBSign";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_charge);
		initViews();
		initData();
	}

	private void initViews() {
		context = activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			targetId = intent.getStringExtra("TargetId");
			LogUtil.info(targetId);
			typeView = (TextView) findViewById(R.id.tv_type);
			targetNumberView = (TextView) findViewById(R.id.target_number);
			rateView = (TextView) findViewById(R.id.rate);
			reallyNumberView = (TextView) findViewById(R.id.really_number);
			serviceFeeView = (TextView) findViewById(R.id.service_fee);
			goBackButton = (ImageButton) findViewById(R.id.goback);
			title = (TextView) findViewById(R.id.title);
			payButton = (Button) findViewById(R.id.pay);
			scrollView = (ScrollView) findViewById(R.id.scrollView);
			planListView = (TextView) findViewById(R.id.plan_list);
			planImage = (ImageView) findViewById(R.id.img_plan);
			payNumberEdit = (EditText) findViewById(R.id.pay_number);
		}
	}

	private void initData() {
		// Scrolls the form to a y offset of 20 pixels.
		scrollView.smoothScrollTo(0, 20);
		goBackButton.setOnClickListener(this);
		title.setText("");
		payButton.setVisibility(View.VISIBLE);
		payButton.setOnClickListener(this);

		// Plan-list request: the common user params plus the opposing party's id and a ChargeType
		// of 2.
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("OpposeId",targetId);
		params.put("ChargeType", 2);
		sendRequest(planListUrl, params);
		
		// The key is requested up front so it can arrive before the user pays; if it has not
		// arrived and the signature comes back empty, startPayment shows a retry toast instead.
		requestSignInfo();

		CommonUtil.showLoadingView(activity);
	}

	private void sendRequest(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new PaymentCallback(this, url));
	}

	protected void handleResponse(String url, String response) {
		// Unlike the credit plan screen, urls are matched with equals; a url matching none of the
		// fields is ignored.
		if (url.equals(planListUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					JSONArray array = JsonFieldHelper.getJsonArray(jsonObject, 
							"ObjData");
					// Appends to the existing list rather than replacing it.
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						LoanBean plan = new LoanBean();
						plan.setBusinessType(object.getString("BusinessType"));
						plan.setActualAmount(object.getInt("ActualAmount"));
						plan.setAmount(object.optDouble("", 0));
						plan.setPlanId(object.getInt("PlanId"));
						plan.setServiceMoney(object.getInt("ServiceMoney"));
						plan.setTargetAmount((object.getInt("TargetAmount")));
						plan.setName(object.getString("Name"));
						plans.add(plan);
					}
					// Prompts the user to choose a plan and enables the picker image only when
					// plans exist.
					if (plans.isEmpty()) {
						planListView.setText("没有可用的付款方案");
					} else {
						planListView.setText("点击选择方案");
						planImage.setOnClickListener(this);
					}
				} else {
					AbToastUtil.showToast(activity,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(payUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					Intent intent = new Intent(activity,
							PaymentExtendProvider.class);
					// Returns the amount chosen in startPayment.
					intent.putExtra("Money", this.money);
					setResult(1, intent);
					finish();
				} else {
					AbToastUtil.showToast(activity,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(signUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					this.privateKey = JsonFieldHelper.getStringOrEmpty(jsonObject, "ObjData");
				} else {
					AbToastUtil.showToast(activity,
							JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Wheel labels are the business types, in plan order, so a wheel position indexes plans.
	 */
	private void showPlanList(List<LoanBean> plans) {
		if (plans == null || plans.isEmpty())
			return;
		List<String> strings = new ArrayList<String>();
		for (int i = 0; i < plans.size(); i++) {
			strings.add(plans.get(i).getBusinessType());
		}
		planNames = strings.toArray(new String[strings.size()]);
		showWheel(planNames, planListView);
	}

	private void showWheel(String[] items, TextView target) {
		if (items == null || items.length == 0)
			return;
		View view = LayoutInflater.from(activity).inflate(
				R.layout.wheel_select, null);
		WheelView wheel = (WheelView) view.findViewById(R.id.id_wheel);
		Button okBtn = (Button) view.findViewById(R.id.ok_select);
		wheel.setVisibleItems(7);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, items));
		okBtn.setOnClickListener(new PaymentWheelListener(this, wheel, target,
				items, view));
		AbDialogUtil.showDialog(view);
	}

	protected void showPlanDetail(int index) {
		// Making the detail visible is what startPayment checks to confirm a plan has been chosen.
		scrollView.setVisibility(View.VISIBLE);
		LoanBean item = plans.get(index);
		typeView.setText(item.getBusinessType());
		targetNumberView.setText(item.getTargetAmount() + "");
		// The fee is followed by a percent sign, e.g. 2.5 shows "2.5%".
		rateView.setText(item.getFee() + "" + "%");
		reallyNumberView.setText(item.getAmount() + "");
		serviceFeeView.setText(item.getServiceMoney() + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.img_plan:
			showPlanList(plans);
			break;
		case R.id.pay:
			if (!CommonUtil.isRapidClick()) {
				startPayment();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reports the payment for the plan at selectedIndex with the amount that startPayment stored,
	 * using PayType 2.
	 */
	protected void onPaySuccess() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("PlanId", plans.get(selectedIndex).getPlanId());
		params.put("", targetId);
		params.put("Money", money);
		params.put("PayType", 2);
		params.put("Name", plans.get(selectedIndex).getName());
		sendRequest(payUrl, params);
	}

	/**
	 * Checks run in order: plans exist, a plan detail is shown, then the amount. An empty amount
	 * box falls back to the plan's service money, e.g. ServiceMoney 200 gives money "200".
	 */
	private void startPayment() {
		if (plans.isEmpty()) {
			AbToastUtil.showToast(activity, "没有可用的支付方案");
			return;
		}
		if (this.scrollView.getVisibility() != View.VISIBLE) {
			AbToastUtil.showToast(activity, "请选择您要支付的方案");
			return;
		}
		if (TextUtils.isEmpty(payNumberEdit.getText().toString())) {
			money = plans.get(selectedIndex).getServiceMoney() + "";
		} else {
			money = payNumberEdit.getText().toString();
		}

		String orderInfo = AlipayOrderInfo.buildOrderInfo("",
				plans.get(selectedIndex).getPlanId() + "", money);
		// An empty or null signature stops the payment with a toast saying the network is
		// unstable.
		String sign = signOrder(orderInfo);
		if (TextUtils.isEmpty(sign)) {
			AbToastUtil.showToast(activity, "网络不稳定，请稍后再试。");
			return;
		}
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Yields orderInfo&sign="<encoded>"&sign_type="RSA".
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();

		Runnable payRunnable = new PaymentRunnable(this, payInfo);

		// The payment runnable runs on its own thread, not the UI thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private String signOrder(String orderInfo) {
		return RsaSigner.sign(orderInfo, this.privateKey);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Sends only the common user params.
	 */
	private void requestSignInfo() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		sendRequest(this.signUrl, params);
	}

	/**
	 * Back closes the screen with the exit animation and consumes the event; other keys get the
	 * default handling.
	 */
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
