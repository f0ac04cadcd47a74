/*
 * Lets the user fill in and submit a credit plan for the chat partner whose id arrives in the
 * TargetId extra. On creation it requests the existing plans and the protocol names.
 * handleResponse sorts each reply by its request URL into the plans list or the protocolNames
 * array, and enables the matching picker image only when data arrived. showPlanDetail copies a
 * chosen plan into the form, and the push button posts the form to the add-plan URL. A successful
 * add returns the new id as the tagId extra with result code 0 and closes the screen.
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
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model2.CreditPlan;
import com.renvinor.rongyun.chat.CreditPlanProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.WheelPickerFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditPlanActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Set to this in initViews and used as the context for requests, dialogs and toasts.
	 */
	AbActivity activity;
	private String targetId;
	protected int selectedIndex;
	private TextView titleView;
	/**
	 * Limited to two fraction digits in initViews, so the fee sent as PayRate is rounded, e.g.
	 * 3.456 is sent as "3.46".
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	private ImageView dealImageView, planImageView;
	private TextView planListView, dealListView;
	private ImageButton goBackButton;
	/**
	 * handleResponse compares the received url with these fields using ==, so sendRequest must be
	 * passed these same field objects for a reply to be recognised.
	 */
	String addPlanUrl = "https://api.service.example/KKUser/MediPlanAdd";
	private EditText numEdit, agencyEdit, businessTypeEdit, feeEdit, timeEdit;
	private Button pushButton;
	private String sendPlanUrl = "https://api.service.example/KKUser/SendPlan";
	private String protocolListUrl = "https://api.service.example/KKUser/MediServiceProtocolList";
	/**
	 * Stays null until the plan-list reply succeeds; showPlanList returns early on null, but
	 * showPlanDetail indexes it directly.
	 */
	private ArrayList<CreditPlan> plans;
	/**
	 * planItems holds one wheel label per entry of plans, in the same order, so a wheel position
	 * is also an index into plans.
	 */
	private String[] planItems, protocolNames;
	private AbRequestParams requestParams, planParams, payParams;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_credit_plan_msg);
		// initViews must run first because initData sets listeners and text on the views it binds.
		initViews();
		initData();
	}

	private void initViews() {
		// Keeps the soft keyboard closed when the screen first opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		activity = this;
		Intent intent = getIntent();
		if (intent != null) {
			targetId = intent.getStringExtra("TargetId");
			titleView = (TextView) findViewById(R.id.title);
			numberFormat.setMaximumFractionDigits(2);
			goBackButton = (ImageButton) findViewById(R.id.goback);
			dealImageView = (ImageView) findViewById(R.id.img_deal);
			planImageView = (ImageView) findViewById(R.id.img_plan);
			planListView = (TextView) findViewById(R.id.plan_list);
			dealListView = (TextView) findViewById(R.id.deal_list);
			numEdit = (EditText) findViewById(R.id.num);
			agencyEdit = (EditText) findViewById(R.id.agency);
			businessTypeEdit = (EditText) findViewById(R.id.business_type);
			feeEdit = (EditText) findViewById(R.id.fee);
			pushButton = (Button) findViewById(R.id.push);
			timeEdit = (EditText) findViewById(R.id.time);
		}
	}

	private void initData() {
		titleView.setText("");
		goBackButton.setOnClickListener(this);
		pushButton.setOnClickListener(this);

		// Plan-list request: the common user params plus the customer id and a UserType of 1.
		requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("CustomerId", targetId);
		requestParams.put("UserType", "1");
		sendRequest(sendPlanUrl, requestParams);

		planParams = CommonUtil.buildUserParams(activity);
		planParams.put("CustomerId", targetId);
		sendRequest(protocolListUrl, requestParams);

		CommonUtil.showLoadingView(activity);

	}

	/**
	 * Each request gets a new callback built with this activity and the url, and handleResponse
	 * branches on those same url strings.
	 */
	private void sendRequest(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new CreditPlanCallback(this, url));
	}

	/**
	 * Replies are JSON objects carrying IsSuccess, ObjData and Msg. A JSONException is only
	 * printed, leaving the views as they were, and a url matching none of the fields is ignored.
	 */
	protected void handleResponse(String url, String response) {
		if (url == sendPlanUrl) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					final JSONArray array = jsonObject.getJSONArray("ObjData");
					// A new list replaces any earlier one; it is assigned before the loop, so a
					// missing field part-way through leaves it partly filled and the image
					// listener unset.
					plans = new ArrayList<CreditPlan>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						CreditPlan plan = new CreditPlan();
						plan.setAgency(object.getString("Agency"));
						plan.setBusinessType(object.getString("BusinessType"));
						plan.setCustomerId(object.getInt("CustomerId"));
						plan.setType(object.optInt(""));
						plan.setMoney(object.getInt("Money"));
						plan.setPayRate(object.getInt("PayRate"));
						plan.setProtocolId(object.getInt("ProtocolId"));
						plan.setFinishTime(object.getInt("FinishTime"));
						plans.add(plan);
					}
					// The plan image gets a click listener only when at least one plan was parsed,
					// so with no plans tapping it does nothing.
					if (plans.isEmpty()) {
						planListView.setText("暂时没有可用方案");
					} else {
						planImageView.setOnClickListener(this);
					}
				} else {
					// On failure the server's Msg replaces the label text.
					planListView.setText(JsonFieldHelper.getStringOrEmpty(
							jsonObject, "Msg"));
					planListView.setFocusable(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url == protocolListUrl) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					final JSONArray array = jsonObject.getJSONArray("ObjData");
					List<String> strings = new ArrayList<String>();
					for (int i = 0; i < array.length(); i++) {
						strings.add(array.getString(i));
					}
					protocolNames = strings.toArray(new String[strings.size()]);
					if (protocolNames == null || protocolNames.length == 0) {
						dealListView.setText("暂时没有可用协议");
					} else {
						// As with plans, the protocol picker can be opened only after a non-empty
						// list arrives.
						dealImageView.setOnClickListener(this);
					}
				} else {
					dealListView.setText(JsonFieldHelper.getStringOrEmpty(
							jsonObject, "Msg"));
					dealListView.setFocusable(false);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url == addPlanUrl) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					// 生成成功
					int tag = JsonFieldHelper.getIntOrMinusOne(jsonObject,
							"ObjData");
					Intent intent = new Intent(activity, CreditPlanProvider.class);
					// The id travels as a string, e.g. 42 becomes "42".
					intent.putExtra("tagId", tag + "");
					// Hands the new id back to the caller with result code 0 before closing.
					setResult(0, intent);
					finish();
					overridePendingTransition(0, R.anim.out_lift);
				} else {
					// 生成失败
					AbToastUtil.showToast(activity, "生成失败，请检查是否输入有误");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each label is agency and business type joined with no separator, e.g. "City" and "Loan" give
	 * "CityLoan".
	 */
	private void showPlanList(ArrayList<CreditPlan> plans) {
		if (plans == null || plans.isEmpty())
			return;
		List<String> strings = new ArrayList<String>();
		for (int i = 0; i < plans.size(); i++) {
			strings.add(plans.get(i).getAgency() + plans.get(i).getBusinessType());
		}
		planItems = strings.toArray(new String[strings.size()]);
		showWheel(planItems, planListView);
	}

	/**
	 * Shows a seven-row wheel dialog for the items. The OK button's listener receives the wheel,
	 * the target text view, the items and the dialog view, and null or empty items show nothing.
	 */
	private void showWheel(String[] items, TextView target) {
		if (items == null || items.length == 0)
			return;
		View view = LayoutInflater.from(activity).inflate(
				R.layout.wheel_select, null);
		WheelView wheel = (WheelView) view.findViewById(R.id.id_wheel);
		Button okBtn = (Button) view.findViewById(R.id.ok_select);
		wheel.setVisibleItems(7);
		wheel.setViewAdapter(new ArrayWheelAdapter<String>(activity, items));
		okBtn.setOnClickListener(new CreditPlanWheelListener(this, wheel,
				target, items, view));
		AbDialogUtil.showDialog(view);
	}

	/**
	 * index must be a valid position in plans. Numbers are shown by string concatenation, and the
	 * protocol id goes into dealListView as digits, which the push handler later reads back.
	 */
	protected void showPlanDetail(int index) {
		CreditPlan plan = plans.get(index);
		numEdit.setText(plan.getMoney() + "");
		agencyEdit.setText(plan.getAgency());
		businessTypeEdit.setText(plan.getBusinessType());
		feeEdit.setText(plan.getPayRate() + "");
		timeEdit.setText(plan.getFinishTime() + "");
		dealListView.setText(plan.getProtocolId() + "");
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
		case R.id.img_deal:
			// The protocol picker is built by WheelPickerFactory around protocolNames and writes
			// into dealListView.
			View view = WheelPickerFactory.createWheelPicker(activity,
					protocolNames, dealListView);
			AbDialogUtil.showDialog(view);
			break;
		case R.id.push:
			// The protocol id is taken as the first number in dealListView's text. If none is
			// found, a toast asks the user to choose an agency agreement and nothing is sent.
			String protocolId = CommonUtil.extractFirstNumber(dealListView
					.getText().toString());
			if (TextUtils.isEmpty(protocolId)) {
				AbToastUtil.showToast(activity, "请选择对应的中介协议");
			} else {
				payParams = CommonUtil.buildUserParams(activity);
				payParams.put("Money", numEdit.getText().toString().trim());
				payParams.put("Agency", agencyEdit.getText().toString().trim());
				payParams.put("BusinessType", businessTypeEdit.getText().toString().trim());
				// The fee is normalised, parsed as a double and then formatted to at most two
				// decimals before sending.
				String fee = CommonUtil.normalizeDecimal(feeEdit.getText().toString());
				payParams.put("PayRate",numberFormat.format(Double.valueOf(fee)));
				payParams.put("ProtocolId",protocolId);
				payParams.put("CustomerId", targetId);
				payParams.put("FinishTime", timeEdit.getText().toString().trim());
				sendRequest(addPlanUrl, payParams);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Back closes the screen with the same exit animation as the goback button and consumes the
	 * event; other keys get the default handling.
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
