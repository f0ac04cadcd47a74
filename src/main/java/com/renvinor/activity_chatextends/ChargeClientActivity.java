/*
 * Lets the user pick one payment plan for a chat partner and return it to the caller. onCreate
 * reads the partner id from the intent, binds the views and posts a request built from the user
 * params plus that id. The response text comes back through parseResponse, which turns the ObjData
 * array into deals, each holding its own plan list, and attaches them to the list view. submitPlan
 * later scans those same objects for a plan whose selected flag is set and returns its id and
 * business type as the activity result.
 */
package com.renvinor.activity_chatextends;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.adapter2.ChargeClientAdapter;
import com.renvinor.model2.PayOption;
import com.renvinor.model2.ServiceDeal;
import com.renvinor.rongyun.chat.ChargeProvider;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择收费方案页面
 * 
 */
public class ChargeClientActivity extends AbActivity implements View.OnClickListener {
	/**
	 * Holds this same instance, set in onCreate before any request, and used as the Context for
	 * params, toasts and the adapter.
	 */
	AbActivity activity;
	/** 获取付款方案列表地址 */
	private String chargeListUrl = "https://api.loanplatform.example/KKUser/ChargeList";
	/** 协议列表 */
	private List<ServiceDeal> protocolList = new ArrayList<ServiceDeal>();

	/** 标题 */
	private TextView titleView;
	/** 返回按钮 */
	private ImageButton backButton;
	/** 收费列表 */
	private MyListView listView;
	/** 提交方案按钮 */
	private Button chargeButton;
	/** 对方id */
	private String targetId;

	/**
	 * 功能描述:初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_charge_client);
		activity = this;
		Intent intent = getIntent();
		// Views are bound and the request sent only when an intent exists; otherwise the screen
		// stays empty.
		if (intent != null) {
			targetId = intent.getStringExtra("TargetId");
			initViews();
			loadData();
		}
	}

	/**
	 * 功能描述:初始化view
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.goback);
		listView = (MyListView) findViewById(R.id.listview);
		chargeButton = (Button) findViewById(R.id.charge);
	}

	/**
	 * 从服务器端加载数据
	 */
	private void loadData() {
		titleView.setText("收取费用");
		chargeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		chargeButton.setVisibility(View.VISIBLE);
		// The request is the common user params plus the partner id as OpposeId and UserType "2".
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("OpposeId", targetId);
		params.put("UserType", "2");
		requestData(chargeListUrl, params);
	}

	/**
	 * 功能描述:请求数据
	 * 
	 * @param url
	 * @param params
	 */
	private void requestData(String url, AbRequestParams params) {
		// The handler is given this activity; parseResponse is protected and nothing in this class
		// calls it, so code in this package is what invokes it.
		HttpHelper.sendRequest(activity, url, params,
				new ChargeClientResponseHandler(this));
	}

	/**
	 * 功能描述:解析响应数据
	 * 
	 * @param response
	 */
	protected void parseResponse(String response) {
		try {
			JSONObject result = new JSONObject(response);
			// When IsSuccess is not true, protocolList stays empty, no adapter is set and nothing
			// is shown to the user.
			if (JsonFieldHelper.getBooleanOrFalse(result, "IsSuccess")) {
				JSONArray protocolArray = JsonFieldHelper.getJsonArray(result,
						"ObjData");
				for (int i = 0; i < protocolArray.length(); i++) {
					ServiceDeal deal = new ServiceDeal();
					JSONObject protocolObject = protocolArray.getJSONObject(i);
					// getInt and getString throw JSONException when a key is absent, which
					// abandons the whole parse: deals added before it stay in protocolList but no
					// adapter is attached.
					deal.setProtocolId(protocolObject.getInt("ProtocolId"));
					List<PayOption> planList = new ArrayList<PayOption>();
					JSONArray array = JsonFieldHelper.getJsonArray(protocolObject,
							"PlanList");
					for (int j = 0; j < array.length(); j++) {
						PayOption plan = new PayOption();
						JSONObject planObject = array.getJSONObject(j);
						plan.setActualAmount(planObject.getInt("ActualAmount"));
						plan.setBusinessType(planObject.getString("BusinessType"));
						plan.setCreditPlanner(planObject.getString("CreditPlanner"));
						plan.setPayRate(planObject.getInt("PayRate"));
						plan.setPlanId(planObject.getInt("PlanId"));
						plan.setSalesMan(planObject.getString("SalesMan"));
						plan.setServiceFee(planObject.getInt("ServiceFee"));
						plan.setTargetAmount(planObject.getInt("TargetAmount"));
						// Every plan starts unselected; submitPlan reads this flag on these same
						// objects, which the adapter also receives.
						plan.setSelected(false);
						planList.add(plan);
					}
					deal.setPlanList(planList);
					protocolList.add(deal);
				}
				ChargeClientAdapter adapter = new ChargeClientAdapter(activity,
						protocolList);
				listView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述:点击监听
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback: //返回
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.charge: //提交方案
			// submitPlan runs only when CommonUtil.isRapidClick returns false.
			if (!CommonUtil.isRapidClick())
				submitPlan();
			break;

		default:
			break;
		}
	}

	/**
	 * 功能描述:提交所选方案
	 */
	private void submitPlan() {
		// Each selected plan calls setResult and finish; setResult replaces the earlier result, so
		// with two selected plans the last one in list order is returned.
		for (ServiceDeal deal : protocolList) {
			for (int i = 0; i < deal.getPlanList().size(); i++) {
				if (deal.getPlanList().get(i).isSelected()) {
					Intent intent = new Intent(activity, ChargeProvider.class);
					// PlanId goes out as a string, e.g. plan 12 becomes "12".
					intent.putExtra(
							"PlanId",
							new StringBuilder(String.valueOf(deal
									.getPlanList().get(i).getPlanId()))
									.toString());
					intent.putExtra("Name",
							deal.getPlanList().get(i).getBusinessType());
					setResult(1, intent);// 设置返回数据
					finish();
					overridePendingTransition(0, R.anim.out_lift);
				}
			}
		}
		// finish marks the activity as finishing, so the toast appears only when no plan was
		// selected.
		if (!activity.isFinishing())
			AbToastUtil.showToast(activity, "请选择方案");
	}

	/**
	 * 功能描述:安卓系统按键事件
	 * 
	 * @param keyCode
	 * @param event
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so the screen closes with the same exit animation as the on-screen
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
