/*
 * Lets the user pick one of their customers and a credit plan, fill in amount, agency, type, fee
 * rates and days, and send it all as a new plan. On start it requests the customer list; the
 * customer picker is wired only once that list comes back non-empty. Tapping the plan button takes
 * a number from the chosen customer's text, requests that customer's plans, and shows them in a
 * wheel dialog. All three request types come back through handleResponse, which picks a branch by
 * comparing the request URL. A successful add returns result code 1 with the plan id, target id
 * and sub-protocol id, then finishes.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model2.CreditPlan;
import com.renvinor.rongyun.chat.PushClientExtendProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;
import com.renvinor.util.WheelPickerFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushClientActivity extends AbActivity implements View.OnClickListener {

	// 金额、代理人、类型、点位、时间、方案、协议、客户
	private ImageButton backButton;
	private Button pushButton;

	/**
	 * Capped at two fraction digits in initViews and used only to show my fee, so 1.5 minus 0.333
	 * shows as 1.17; it also adds the locale's grouping separators to large values.
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();

	private TextView titleView, clientListView, planListView, newPlanView;
	TextView plusMinusView;
	private EditText moneyEdit, agencyEdit, typeEdit, clientFeeEdit,
			salesmanFeeEdit, dayEdit;
	private TextView myGetFeeView;
	private ImageView clientImage, planImage, plusMinusImage, visibleImage,
			invisibleImage;
	private LinearLayout plusMinusLayout, visibleLayout, invisibleLayout;
	/**
	 * 1 means visible and 2 means invisible, sent as IsShow; it starts at 2, so a user who never
	 * taps either option submits invisible.
	 */
	private int isVisibleFlag = 2;

	/**
	 * Read from the launching intent's TargetId extra, sent as ResellerId on submit, and echoed
	 * back in the result intent.
	 */
	private String targetId;

	AbActivity activity;

	// all urls
	String[] plusMinusOptions = new String[] { "分账", "返点" };
	/**
	 * The URL strings also act as keys: handleResponse compares the callback's URL against these
	 * fields, so each must stay distinct.
	 */
	private String customerListUrl = "https://api.loanbroker.example/KKUser/GetPushCustomerList";
	private String planListUrl = "https://api.loanbroker.example/KKUser/GetPlanList";
	private String planAddUrl = "https://api.loanbroker.example/KKUser/PlanAdd";

	/**
	 * Replaced on every successful plan-list response and null until the first one; its order
	 * matches planLabels, so a wheel position is also an index into this list.
	 */
	private ArrayList<CreditPlan> plans;
	private String[] clientNames, planLabels;
	/**
	 * -1 means no existing plan is chosen; a plan-list reload and the new-plan button both reset
	 * it, and submit reads plans only when it is 0 or more.
	 */
	int selectedPlanIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.activity_push_client);
		initViews();
		bindListeners();
	}

	private void initViews() {
		activity = this;
		// Keeps the soft keyboard closed when the screen opens, even though several edit fields
		// are present.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent intent = getIntent();
		targetId = intent.getStringExtra("TargetId");

		numberFormat.setMaximumFractionDigits(2);// 设置浮点数小数点后最多保留两位数字
		// 图片按钮
		plusMinusImage = (ImageView) findViewById(R.id.img_plus_minus);
		visibleImage = (ImageView) findViewById(R.id.img_visible);
		invisibleImage = (ImageView) findViewById(R.id.img_invisible);
		// 布局整个区域
		plusMinusLayout = (LinearLayout) findViewById(R.id.ll_plus_minus);
		visibleLayout = (LinearLayout) findViewById(R.id.ll_visible);
		invisibleLayout = (LinearLayout) findViewById(R.id.ll_invisible);

		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		// 我的返点
		myGetFeeView = (TextView) findViewById(R.id.my_get_fee);
		// 金额、代理人、类型、点位、时间、方案、协议、客户
		moneyEdit = (EditText) findViewById(R.id.money);
		agencyEdit = (EditText) findViewById(R.id.agency);
		typeEdit = (EditText) findViewById(R.id.type);
		clientFeeEdit = (EditText) findViewById(R.id.client_fee);
		salesmanFeeEdit = (EditText) findViewById(R.id.salesman_get_fee);
		dayEdit = (EditText) findViewById(R.id.day);
		pushButton = (Button) findViewById(R.id.push);
		clientListView = (TextView) findViewById(R.id.client_list);
		planListView = (TextView) findViewById(R.id.plan_list);
		// 客户选择器、方案选择器
		clientImage = (ImageView) findViewById(R.id.img_client);
		planImage = (ImageView) findViewById(R.id.img_plan);
		// 新建方案
		newPlanView = (TextView) findViewById(R.id.new_plan);
		// 分账返点
		plusMinusView = (TextView) findViewById(R.id.tv_plus_minus);
	}

	// 绑定监听器
	private void bindListeners() {
		backButton.setOnClickListener(this);
		titleView.setText("甩单");
		pushButton.setOnClickListener(this);
		planImage.setOnClickListener(this);
		newPlanView.setOnClickListener(this);
		plusMinusLayout.setOnClickListener(this);
		visibleLayout.setOnClickListener(this);
		invisibleLayout.setOnClickListener(this);

		// 计算我的返点
		clientFeeEdit.addTextChangedListener(new PushClientTextWatcher(this));
		// Both rate fields get a watcher built with this activity, so a change to either side can
		// lead to a fresh result.
		salesmanFeeEdit.addTextChangedListener(new PushClientTextWatcher(
				this));

		// The customer request starts only after every view is found and bound, so the response
		// handler can write to them.
		loadClients();
	}

	/**
	 * Normalizes both fee texts and combines them by the current mode: 分账 subtracts the reseller
	 * fee from the client fee and 返点 adds it, so 1.5 and 0.3 give 1.2 or 1.8. An empty side clears
	 * the result, and a mode text matching neither label leaves the old result in place.
	 */
	protected void updateMyFee() {
		String clientFee = CommonUtil.normalizeDecimal(clientFeeEdit.getText()
				.toString());
		String resellerFee = CommonUtil.normalizeDecimal(salesmanFeeEdit
				.getText().toString());

		if (!TextUtils.isEmpty(clientFee) && !TextUtils.isEmpty(resellerFee)) {
			if ("分账".equals(plusMinusView.getText().toString()))
				myGetFeeView.setText(numberFormat.format(Double
						.valueOf(clientFee)
						- Double.valueOf(resellerFee))
						+ "");
			else if ("返点".equals(plusMinusView.getText().toString()))
				myGetFeeView.setText(numberFormat.format(Double
						.valueOf(clientFee)
						+ Double.valueOf(resellerFee))
						+ "");
		} else {
			myGetFeeView.setText("");
		}
	}

	private void loadClients() {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		// Only the first page of customers is requested.
		params.put("PageIndex", 1);
		sendRequest(customerListUrl, params);
	}

	private void sendRequest(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params,
				new PushClientCallback(PushClientActivity.this, url));
	}

	/**
	 * Any JSONException is printed and dropped, so a malformed reply leaves the screen unchanged.
	 * A reply with IsSuccess false or missing shows the server's Msg instead.
	 */
	protected void handleResponse(String url, String responseString) {
		if (url.equals(customerListUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				boolean isSuc = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (isSuc) {
					JSONArray jsonArray = jsonObject.getJSONArray("ObjData");
					List<String> customerNameList = new ArrayList<String>();
					for (int i = 0; i < jsonArray.length(); i++) {
						customerNameList.add(jsonArray.getString(i));
					}
					// An empty list returns before the click listener is attached, so the customer
					// image stays inert and only the placeholder text shows.
					if (customerNameList.isEmpty()) {
						clientListView.setText("暂时没有客户");
						return;
					}
					// This is the only place the customer picker gets its listener, so it opens
					// only after a non-empty list has loaded.
					clientImage.setOnClickListener(this);

					clientNames = customerNameList
							.toArray(new String[customerNameList.size()]);

				} else {
					clientListView.setText(JsonFieldHelper.getStringOrEmpty(
							jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(planListUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				boolean isSuc = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (isSuc) {
					JSONArray jsonArray = jsonObject.getJSONArray("ObjData");
					plans = new ArrayList<CreditPlan>();
					// Reset because any earlier index would point into the list that was just
					// replaced.
					selectedPlanIndex = -1;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						CreditPlan plan = new CreditPlan();

						plan.setAgency(jo.getString("Agency"));
						plan.setBusinessType(jo.getString("BusinessType"));
						// getInt and getString throw when a field is missing or of the wrong type.
						// That abandons the loop with plans only partly filled and no wheel shown.
						plan.setCustomerId(jo.getInt("CustomerId"));
						plan.setId(jo.getInt("Id"));
						plan.setMoney(jo.getInt("Money"));
						plan.setPayRate(jo.getInt("PayRate"));
						plan.setProtocolId(jo.getInt("ProtocolId"));
						plan.setFinishTime(jo.getInt("FinishTime"));
						plans.add(plan);
					}
					if (plans.isEmpty()) {
						planListView.setText("暂时没有可用方案");
						return;
					}
					// Reached only with at least one plan, so the wheel always has items here.
					showPlans(plans);
				} else {
					planListView.setText(JsonFieldHelper.getStringOrEmpty(
							jsonObject, "Msg"));
					planListView.setFocusable(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals(planAddUrl)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(responseString);
				boolean isSuc = JsonFieldHelper.getBooleanOrFalse(jsonObject,
						"IsSuccess");
				if (isSuc) {
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(
							jsonObject, "ObjData");
					// If ObjData is empty, planId stays 0 and protocolId stays null in the result;
					// if it holds several entries, the last one wins.
					int planId = 0;
					String protocolId = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.getJSONObject(i);
						planId = jo.getInt("Id");
						protocolId = jo.getString("SubProtocolId");
					}
					Intent intent = new Intent(activity,
							PushClientExtendProvider.class);
					intent.putExtra("PlanId", planId + "");
					intent.putExtra("TargetId", targetId);
					intent.putExtra("SubProtocolId", protocolId);

					// Result code 1 tells the caller a plan was created; the caller receives the
					// extras, and the class set on the intent does not start anything here.
					setResult(1, intent);
					finish();
				} else {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(
							jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each label is agency and business type joined with no separator, so Agency A and type B read
	 * AB. Labels keep the list's order so a wheel position maps straight back to a plan.
	 */
	private void showPlans(ArrayList<CreditPlan> plans) {

		if (plans == null || plans.isEmpty())
			return;
		List<String> planNameList = new ArrayList<String>();
		for (int i = 0; i < plans.size(); i++) {
			planNameList.add(plans.get(i).getAgency()
					+ plans.get(i).getBusinessType());
		}
		planLabels = planNameList.toArray(new String[planNameList.size()]);
		showWheel(planLabels, planListView);
	}

	// 通过切换字符串数组来显示模态对话框
	private void showWheel(String[] items, TextView target) {
		// An empty array shows nothing, so the wheel dialog never opens without items.
		if (items == null || items.length == 0) {
			return;
		} else {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.wheel_select, null);
			WheelView wheelView = (WheelView) view.findViewById(R.id.id_wheel);
			Button buttonOk = (Button) view.findViewById(R.id.ok_select);
			wheelView.setVisibleItems(7);// 设置可见项目数
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(
					activity, items));

			// 设置监听
			buttonOk.setOnClickListener(new WheelConfirmListener(this,
					wheelView, target, items, view));
			// 模态对话框
			AbDialogUtil.showDialog(view);
		}
	}

	/**
	 * The index must be valid for plans. The plan's money, agency, type, pay rate and finish time
	 * go into the form; the pay rate lands in the client fee field, and the reseller fee field is
	 * left as it is.
	 */
	protected void fillPlan(int index) {
		CreditPlan plan = plans.get(index);
		moneyEdit.setText(plan.getMoney() + "");
		agencyEdit.setText(plan.getAgency());
		typeEdit.setText(plan.getBusinessType());
		clientFeeEdit.setText(plan.getPayRate() + "");
		dayEdit.setText(plan.getFinishTime() + "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.img_plan: {
			// The customer id is the first number found in the chosen customer's label, so plans
			// can load only when that label contains a number.
			String clientId = CommonUtil.extractFirstNumber(clientListView
					.getText().toString());
			if (TextUtils.isEmpty(clientId)) {
				AbToastUtil.showToast(activity, "请先选择客户");
			} else
				loadPlans(clientId);
			break;
		}
		case R.id.push:
			submit();
			break;
		case R.id.img_client:
			// The factory may return null, which is checked, and then no dialog appears.
			View pickerView = WheelPickerFactory.createWheelPicker(activity,
					clientNames, clientListView);
			if (pickerView != null)
				AbDialogUtil.showDialog(pickerView);
			break;
		case R.id.new_plan: {
			// Clears the plan fields but keeps the reseller fee, and drops the plan selection, so
			// submit sends CustomerId and PlanId 0 as a new plan.
			moneyEdit.setText("");
			agencyEdit.setText("");
			typeEdit.setText("");
			clientFeeEdit.setText("");
			dayEdit.setText("");
			selectedPlanIndex = -1;
			break;
		}
		case R.id.ll_visible:
			isVisibleFlag = 1;
			visibleImage.setImageResource(R.drawable.true_);
			invisibleImage.setImageResource(R.drawable.false_);
			break;
		case R.id.ll_invisible:
			isVisibleFlag = 2;
			visibleImage.setImageResource(R.drawable.false_);
			invisibleImage.setImageResource(R.drawable.true_);
			break;
		// Builds the same wheel dialog as showWheel, but with the two mode labels, and gives it
		// its own confirm listener.
		case R.id.ll_plus_minus: {
			View viewPlusMinus = LayoutInflater.from(activity).inflate(
					R.layout.wheel_select, null);
			WheelView wheelViewPlusMinus = (WheelView) viewPlusMinus
					.findViewById(R.id.id_wheel);
			Button buttonOk = (Button) viewPlusMinus
					.findViewById(R.id.ok_select);
			wheelViewPlusMinus.setVisibleItems(7);// 设置可见项目数
			wheelViewPlusMinus
					.setViewAdapter(new ArrayWheelAdapter<String>(
							activity, plusMinusOptions));
			// 设置监听
			buttonOk.setOnClickListener(new PlusMinusConfirmListener(this,
					wheelViewPlusMinus, viewPlusMinus));
			// 模态对话框
			AbDialogUtil.showDialog(viewPlusMinus);
			break;
		}
		default:
			break;
		}
	}

	private void loadPlans(String clientId) {
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		// The number taken from the customer label is sent as ProtocolId.
		params.put("ProtocolId", clientId);
		sendRequest(planListUrl, params);

	}

	/**
	 * Field texts go out exactly as typed; only the customer id is checked. PlusMinus is 1 for 分账
	 * and 2 for 返点 and is left out if the mode text matches neither. MyRate is the formatted text
	 * on screen, grouping separators included.
	 */
	private void submit() {
		String clientId = CommonUtil.extractFirstNumber(clientListView
				.getText().toString());
		if (TextUtils.isEmpty(clientId)) {
			AbToastUtil.showToast(activity, "请先选择客户");
			return;
		}
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("Money", moneyEdit.getText().toString());
		params.put("Agency", agencyEdit.getText().toString());
		params.put("BusinessType", typeEdit.getText().toString());
		params.put("PayRate", clientFeeEdit.getText().toString());
		params.put("ResellerRate", salesmanFeeEdit.getText().toString());
		// 分账返点
		if ("分账".equals(plusMinusView.getText().toString())) {
			params.put("PlusMinus", 1);
		} else if ("返点".equals(plusMinusView.getText().toString())) {
			params.put("PlusMinus", 2);
		}

		// 是否可见
		params.put("IsShow", isVisibleFlag);
		params.put("MyRate", myGetFeeView.getText().toString());
		// A chosen plan supplies its own customer and plan ids; otherwise both are sent as 0.
		if (plans != null && selectedPlanIndex >= 0) {
			params.put("CustomerId", plans.get(selectedPlanIndex).getCustomerId());// int
			params.put("PlanId", plans.get(selectedPlanIndex).getId());
			LogUtil.info(plans.get(selectedPlanIndex).getId() + "这是个ID");
		} else {
			params.put("CustomerId", 0);
			params.put("PlanId", 0);
		}
		params.put("ProtocolId", clientId);
		params.put("FinishTime", dayEdit.getText().toString());
		params.put("ResellerId", this.targetId);
		sendRequest(planAddUrl, params);
	}

	/**
	 * Back finishes with the same exit animation as the back button and consumes the key; every
	 * other key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(0, R.anim.out_lift);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
