/*
 * Shows a plan request pushed to a client and lets the client accept it. onCreate reads tagId and
 * TargetId and binds the views. loadPlan then asks PlanRequest for the plan whose id is tagId, as
 * user type 2. The reply is parsed into plans, and its first entry fills the screen. Accepting
 * depends on that reply: it opens NextCheckDealActivity with the target id and the first plan's
 * sub-protocol id, then closes this screen.
 */
package com.renvinor.activity_define_chat;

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
import com.renvinor.activity_salesman.NextCheckDealActivity;
import com.renvinor.dict.CollateralType;
import com.renvinor.model2.PlanDetail;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushClientActivity extends AbActivity implements View.OnClickListener {
	private TextView titleView;
	private ImageButton gobackButton;
	private TextView nameView;
	private TextView propertyView;
	private TextView typeView;
	private TextView moneyView;
	private TextView feeView;
	private TextView dayView;
	private Button acceptButton;
	private Button refuseButton;
	private AbRequestParams params;
	private String tagId;
	private String targetId;
	private String planRequestUrl = "https://api.backend.example/KKUser/PlanRequest";
	AbActivity activity;
	/**
	 * Null until a non-empty plan reply arrives; the accept handler checks for this before reading
	 * index 0.
	 */
	private List<PlanDetail> plans;
	private TextView plusMinusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_client_push);
		initViews();
		loadPlan();
	}

	private void initViews() {
		Intent intent = this.getIntent();
		if (null != intent) {
			// The activity field is set here and is used below for requests, params and toasts.
			this.activity = this;
			tagId = intent.getStringExtra("tagId");
			targetId = intent.getStringExtra("TargetId");
			LogUtil.info(tagId + "");
			gobackButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			nameView = (TextView) findViewById(R.id.name);
			propertyView = (TextView) findViewById(R.id.property);
			typeView = (TextView) findViewById(R.id.type);
			moneyView = (TextView) findViewById(R.id.money);
			feeView = (TextView) findViewById(R.id.fee);
			dayView = (TextView) findViewById(R.id.day);
			acceptButton = (Button) findViewById(R.id.accept);
			refuseButton = (Button) findViewById(R.id.refuse);
			plusMinusView = (TextView) findViewById(R.id.tv_plusminus);
		}
	}

	private void loadPlan() {
		gobackButton.setOnClickListener(this);
		titleView.setText("");
		acceptButton.setOnClickListener(this);
		refuseButton.setOnClickListener(this);
		params = CommonUtil.buildUserParams(activity);
		params.put("PlanId", tagId);
		// This screen always asks as user type 2.
		params.put("UserType", 2);
		requestData(planRequestUrl, params);
	}

	private void requestData(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new PushClientCallback(this, url));
	}

	protected void onResponse(String url, String response) {
		if (url.equals(planRequestUrl)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(jsonObject, "ObjData");
					// A missing or empty array leaves the screen blank and plans null, so accept
					// does nothing.
					if (null!=jsonArray && jsonArray.length() > 0) {
						
						plans = new ArrayList<PlanDetail>();
						for (int j = 0; j < jsonArray.length(); j++) {
							PlanDetail plan = new PlanDetail();
							JSONObject planObject = jsonArray.getJSONObject(j);
							plan.setAssets(planObject.getInt("Assets"));
							plan.setBusinessType(planObject.getString("BusinessType"));
							plan.setCustomerName(planObject.getString("CustomerName"));
							plan.setMoney(planObject.getInt("Money"));
							plan.setResellerRate(planObject.getDouble("ResellerRate"));
							plan.setState(planObject.getInt("State"));
							plan.setFinishTime(planObject.getInt("FinishTime"));
							plan.setSubProtocolId(planObject.getString("SubProtocolId"));
							plan.setPlusMinus(planObject.getInt("PlusMinus"));
							plans.add(plan);
						}
						PlanDetail plan = plans.get(0);
						nameView.setText(plan.getCustomerName());
						// Assets arrives as a numeric code and is shown as the label that
						// CollateralType maps it to.
						propertyView.setText(CollateralType.labelFromCode(plan.getAssets()));
						typeView.setText(plan.getBusinessType());
						moneyView.setText(plan.getMoney() + "");
						// ResellerRate is shown as the raw double followed by a percent sign; for
						// example, 1.5 shows as 1.5%.
						feeView.setText(plan.getResellerRate() + "%");
						dayView.setText(plan.getFinishTime() + "");
						// PlusMinus picks the fee wording: 1 shows split billing (分账) and 2 shows
						// rebate (返点). Any other value leaves the view with the text from its
						// layout.
						if(plan.getPlusMinus()==1){
							plusMinusView.setText("中介费：分账");
						} else if (plan.getPlusMinus() == 2) {
							plusMinusView.setText("中介费：返点");
						}
					}
				} else {
					AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(jsonObject, "Msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (url.equals("")) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (JsonFieldHelper.getBooleanOrFalse(jsonObject, "IsSuccess")) {
					this.finish();
					overridePendingTransition(0, R.anim.out_lift);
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
			this.overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.accept:
			// Ignores the tap until a plan has loaded, because both extras come from plans.get(0).
			if (plans == null || plans.isEmpty()) break;
			Intent intent = new Intent(activity, NextCheckDealActivity.class);
			intent.putExtra("TargetId", targetId);
			intent.putExtra("SubProtocolId", plans.get(0).getSubProtocolId());
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
			// Finishing after starting the next screen means back from NextCheckDealActivity does
			// not return here.
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finishing with the exit animation, so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
