/*
 * Shows one credit plan fetched from the server and lets a viewer other than the user in the
 * UserId extra sign it. onCreate reads the tagId and UserId extras and requests the plan. Every
 * request goes through sendRequest, and CheckPlanCallback passes each reply back to handleResponse
 * along with the URL it was sent to, which picks the branch. Signing posts to the sign URL; a
 * nonzero user id in that reply triggers a friend-add request, and a successful friend-add opens a
 * private chat. items and targetUserId carry state from one reply to the next.
 */
package com.renvinor.activity_define_chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model.RecordBean;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckPlanActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Taken from the tagId extra and sent as PlanId by both the plan fetch and the sign request.
	 */
	private String planId;
	private ImageButton backButton;
	private TextView titleView;
	
	private Button cancelButton;
	private Button submitButton;
	
	private TextView dealIdView;
	private TextView nameView;
	private TextView cardIdView;
	private TextView numView;
	private TextView plannerView;
	private TextView typeView;
	private TextView targetNumView;
	private TextView feeView;
	private TextView dayView;
	private TextView salesmanNameView;
	
	private LinearLayout buttonLayout;
	
	/**
	 * handleResponse matches the callback's URL against these strings with equals, so each must
	 * stay the exact string that sendRequest was given.
	 */
	private String planRequestUrl = "https://api.loanservice.example/KKUser/PlanRequest";
	private String medPlanSignUrl = "https://api.loanservice.example/KKUser/MediPlanSign";
	private String friendAddUrl = "https://api.loanservice.example/KKUser/FriendAdd";
	private AbRequestParams requestParams;
	AbActivity activity;
	/**
	 * Filled by the plan reply. The friend-add branch reads items.get(0) for the chat title, so it
	 * relies on the plan reply having been handled first.
	 */
	private List<RecordBean> items;
	
	/**
	 * The UserId extra. It must be non-null because initData calls equals on it; it is also sent
	 * as SalesManId when signing.
	 */
	private String userId;
	
	/**
	 * Set from ObjData of the sign reply and kept in a field so that the later friend-add reply
	 * can open the chat with it.
	 */
	private int targetUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_check_plan);
		initViews();
		initData();
	}
	
	/**
	 * The views are bound only inside the intent check, and initData uses them unguarded, so this
	 * screen relies on being started with an intent.
	 */
	private void initViews(){
		activity = this;
		Intent intent = getIntent();
		if(intent != null) {
			planId = intent.getStringExtra("tagId");
			userId = intent.getStringExtra("UserId");
			
			dealIdView = (TextView)findViewById(R.id.deal_id);
			nameView = (TextView)findViewById(R.id.name);
			cardIdView = (TextView)findViewById(R.id.card_id);
			numView = (TextView)findViewById(R.id.num);
			plannerView = (TextView)findViewById(R.id.planner);
			typeView = (TextView)findViewById(R.id.type);
			targetNumView = (TextView)findViewById(R.id.target_num);
			feeView = (TextView)findViewById(R.id.fee);
			dayView = (TextView)findViewById(R.id.day);
			salesmanNameView = (TextView)findViewById(R.id.salesman_name);
			
			backButton = (ImageButton)findViewById(R.id.goback);		
			titleView = (TextView)findViewById(R.id.title);
			
			cancelButton = (Button)findViewById(R.id.cancel);
			submitButton = (Button)findViewById(R.id.submit);
			
			buttonLayout = (LinearLayout)findViewById(R.id.ll_btn);
		}
	}
	
	private void initData(){
		titleView.setText("信贷方案");
		// Hides the buttons for the plan's own user right away; handleResponse applies the check
		// again once the plan state is known.
		if(userId.equals(CommonUtil.getUserId(activity))) {
			buttonLayout.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("PlanId", planId);
		requestParams.put("UserType", 1);
		sendRequest(planRequestUrl, requestParams);
	}
	
	/**
	 * Each request hands its own URL to a new callback, so the single handleResponse can tell the
	 * replies apart.
	 */
	private void sendRequest(String subUrl,AbRequestParams requestParams) {
		HttpHelper.sendRequest(activity, subUrl, requestParams, new CheckPlanCallback(this,subUrl));
	}
	
	/**
	 * An unrecognised URL falls through every branch and is ignored. In each branch a false
	 * IsSuccess shows Msg, and a JSON parse error is only logged.
	 */
	protected void handleResponse(String url,String response) {
		
		if(url.equals(planRequestUrl)){
			try {
				JSONObject root = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(root, "IsSuccess");
				
				if (isSuccess) {
					JSONArray jsonArray = JsonFieldHelper.getJsonArray(root, "ObjData");
					items = new ArrayList<RecordBean>();
					// getString and getInt throw JSONException on a missing or mistyped key, which
					// ends the loop and leaves the views unfilled.
					for(int i = 0;i< jsonArray.length();i++){
						RecordBean plan = new RecordBean();
						JSONObject object = jsonArray.getJSONObject(i);
						plan.setBusinessType(object.getString("BusinessType"));
						plan.setCreditPlanner(object.getString("CreditPlanner"));
						plan.setCustomerIdNumber(object.getString("CustomerIDNumber"));
						plan.setCustomerName(object.getString("CustomerName"));
						plan.setFinishTime(object.getInt("FinishTime"));
						plan.setMoney(object.getInt("Money"));
						plan.setPayRate(object.getInt("PayRate"));
						plan.setProtocolId(object.getInt("ProtocolId"));
						plan.setSalesMan(object.getString("SalesMan"));
						plan.setTotalMoney(object.getInt("TotalMoney"));
						plan.setState(object.getInt("State"));
						items.add(plan);
					}
					// An empty ObjData leaves only the title set and the button visibility as
					// initData left it.
					if(items.isEmpty()) return;
					
					// Only the first record is shown, even when several come back.
					RecordBean bean = items.get(0);
					// The buttons are visible only for state 0 or 1 and a viewer who is not the
					// UserId user; for example, state 2 hides them for everyone.
					if((bean.getState() == 1 || bean.getState() == 0) && !userId.equals(CommonUtil.getUserId(activity))) buttonLayout.setVisibility(View.VISIBLE);
					else buttonLayout.setVisibility(View.GONE);
					
					dealIdView.setText("协议单号："+bean.getProtocolId());
					nameView.setText(bean.getCustomerName());
					cardIdView.setText(bean.getCustomerIdNumber());
					// Amounts are shown as whole numbers with 元 appended, so a TotalMoney of 50000
					// reads 50000元.
					numView.setText(bean.getTotalMoney()+"元");
					plannerView.setText(bean.getCreditPlanner());
					typeView.setText(bean.getBusinessType());
					targetNumView.setText(bean.getMoney()+"元");
					feeView.setText(bean.getPayRate()+"");
					dayView.setText(bean.getFinishTime()+"天");
					salesmanNameView.setText(bean.getSalesMan());
				} else {
					String message = JsonFieldHelper.getStringOrEmpty(root, "Msg");
					AbToastUtil.showToast(activity, message);
				}
			}  catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(url.equals(medPlanSignUrl)){
			try {
				JSONObject root = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(root, "IsSuccess");
				
				if (isSuccess) {
					targetUserId = JsonFieldHelper.getIntOrMinusOne(root, "ObjData");
					// An id of 0 means there is no one to add, so the screen closes instead of
					// going on to the friend-add request.
					if(targetUserId == 0) {
						finish();
						overridePendingTransition(0,
		                        R.anim.out_lift);
					} else {
						AbRequestParams requestParams = CommonUtil.buildUserParams(activity);
						requestParams.put("FriendType", "2");
						// The id goes to the server as a string, while the int stays in
						// targetUserId for the chat call.
						requestParams.put("addUserId", targetUserId + "");
						sendRequest(friendAddUrl, requestParams);
					}
				} else {
					String message = JsonFieldHelper.getStringOrEmpty(root, "Msg");
					AbToastUtil.showToast(activity, message);
				}
			}  catch (JSONException e) {
				e.printStackTrace();
			}		
		} else if(url.equals(friendAddUrl)) {
			try {
				JSONObject root = new JSONObject(response);
				boolean isSuccess = JsonFieldHelper.getBooleanOrFalse(root, "IsSuccess");
				if (isSuccess) {
					// The chat opens only when a RongIM instance exists; otherwise a successful
					// friend-add changes nothing on screen. The chat goes to targetUserId, titled
					// with the salesman from the first plan.
					if (RongIM.getInstance() != null){ 
						RongIM.getInstance().startPrivateChat(activity, targetUserId+"", items.get(0).getSalesMan());
						overridePendingTransition(R.anim.in_from_right,
		                        R.anim.out_to_lift);
					}
				} else {
					String message = JsonFieldHelper.getStringOrEmpty(root, "Msg");
					AbToastUtil.showToast(activity, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back and cancel both only close the screen with out_lift; submit is the only click that
		// sends a request.
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0,R.anim.out_lift);
			break;
		case R.id.cancel:
			finish();
			overridePendingTransition(0,R.anim.out_lift);			
			break;
		case R.id.submit:
			submit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the plan id, with the UserId extra as SalesManId; the reply lands in the
	 * medPlanSignUrl branch of handleResponse.
	 */
	private void submit(){
		AbRequestParams requestParams = CommonUtil.buildUserParams(activity);
		requestParams.put("PlanId", planId);
		requestParams.put("SalesManId", userId);	
		sendRequest(medPlanSignUrl,requestParams);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and closes the screen with the same animation as the back
		// button; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0,R.anim.out_lift);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
