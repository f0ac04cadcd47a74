/*
 * Shows one market customer's details. onCreate reads the "Id" extra, finds the views, then posts
 * that id with the user's standard parameters to the customer-detail endpoint. The reply comes
 * back through ClientDetailCallback into handleResponse, which parses ObjData into ClientInfo
 * objects and fills the views from the first one. That parsed list is the state onClick shares:
 * the query button acts only once it holds an entry, and then sends a friend-add request for the
 * customer's publisher and opens a RongIM private chat with them.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.model2.ClientInfo;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.ImageLoadHelper;
import com.renvinor.util.JsonFieldHelper;
import com.renvinor.util.LogUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientDetailActivity extends AbActivity implements View.OnClickListener{

	private ImageButton backButton;
	private TextView titleView;
	private ImageView headPortrait;
	private TextView numberText;
	private TextView timeText;
	private TextView conditionText;
	private TextView flagText;
	private TextView nameText;
	private TextView requirementNumText;
	private TextView aptitudeText;
	private TextView remarkText;
	private TextView releaseText;
	private Button queryButton;
	
	/**
	 * Taken from the launching intent's "Id" extra and sent as the "Id" request parameter; it is
	 * null if the extra is absent.
	 */
	private String customerId;
	
	AbActivity activity;
	
	/**
	 * Stays null until a successful detail reply is parsed, which is why onClick checks for null
	 * before reading it.
	 */
	private List<ClientInfo> customers;
	
	//获取客户详细请求地址
	private String customerUrl = "https://api.lending-app.example/KKUser/GetMarketCustomer";
	//添加朋友请求地址
	private String friendAddUrl = "https://api.lending-app.example/KKUser/FriendAdd";

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_client_detail);
		
		initViews();
		loadData();
	}

	/**
	 * The views are looked up only when an intent is present, and loadData uses them right after,
	 * so this method must run first.
	 */
	private void initViews() {
		activity = this;
		Intent intent = getIntent();
		if(intent!=null){
			customerId = intent.getStringExtra("Id");
			LogUtil.info("Id = "+customerId);
			
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			headPortrait = (ImageView) findViewById(R.id.user_head_portrait);
			numberText = (TextView) findViewById(R.id.tv_num);
			timeText = (TextView) findViewById(R.id.tv_time);
			conditionText = (TextView) findViewById(R.id.tv_condition);
			flagText = (TextView) findViewById(R.id.tv_flag);
			nameText = (TextView) findViewById(R.id.tv_name);
			requirementNumText = (TextView) findViewById(R.id.tv_requirement_num);
			aptitudeText = (TextView) findViewById(R.id.tv_aptitude);
			remarkText = (TextView) findViewById(R.id.tv_remark);
			releaseText = (TextView) findViewById(R.id.tv_release);
			queryButton = (Button) findViewById(R.id.query);
		}
	}
	
	private void loadData(){
		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		
		titleView.setText("客户详情");
		
		// The reply arrives asynchronously, so the views show the layout's defaults until
		// handleResponse runs.
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("Id", customerId);
		
		//请求客户详细
		requestDetail(customerUrl, params);
	}
	
	private void requestDetail(String url, AbRequestParams params) {
		// 调用http工具类
		HttpHelper.sendRequest(activity, url, params,
				new ClientDetailCallback(ClientDetailActivity.this));
	}
	
	/**
	 * Called from ClientDetailCallback with the raw reply body. Only a reply whose IsSuccess is
	 * true is parsed; otherwise the server's Msg is toasted. A missing or wrongly typed field
	 * throws JSONException, which ends the parse before any view is filled and leaves customers
	 * holding only the entries read so far.
	 */
	protected void handleResponse(String responseTxt) {
		try {
			JSONObject response = new JSONObject(responseTxt);
			if(JsonFieldHelper.getBooleanOrFalse(response, "IsSuccess")){
				
				JSONArray array = JsonFieldHelper.getJsonArray(response, "ObjData");
				
				// A fresh list replaces any earlier one, so entries from two replies never mix.
				customers = new ArrayList<ClientInfo>();
				for(int i=0;i<array.length();i++){
					ClientInfo clientInfo = new ClientInfo();
					JSONObject clientJson = (JSONObject) array.get(i);
					
					clientInfo.setId(clientJson.getInt("Id"));
					clientInfo.setCustomerName(clientJson.getString("CustomerName"));
					clientInfo.setLoanMoney(clientJson.getInt("LoanMoney"));
					clientInfo.setPublishDate(clientJson.getString("PublishDate"));
					clientInfo.setType(clientJson.getInt("Type"));
					clientInfo.setRemark(clientJson.getString("Remark"));
					clientInfo.setPicPath(clientJson.getString("PicPath"));
					clientInfo.setUserId(clientJson.getInt("UserId"));
					clientInfo.setPublishName(clientJson.getString("PublishName"));
					clientInfo.setQualifications(clientJson.getString("Qualifications"));
					
					customers.add(clientInfo);
				}
				// An empty ObjData leaves the views untouched while customers becomes an empty
				// list, which keeps the query button inactive.
				if(customers.isEmpty()){
					return;
				}
				
				// Only the first entry is shown, even when the server returns several.
				ClientInfo clientInfo = customers.get(0);
				
				// A null or empty PicPath falls back to the bundled default portrait; otherwise
				// ImageLoadHelper fetches the image.
				if(TextUtils.isEmpty(clientInfo.getPicPath())){
					headPortrait.setImageResource(R.drawable.ying);
				}else{
					ImageLoadHelper.loadImage(headPortrait, clientInfo.getPicPath(), activity);
				}
				numberText.setText("目标金额：￥"+clientInfo.getLoanMoney());
				timeText.setText(clientInfo.getPublishDate());
				conditionText.setText(clientInfo.getQualifications());
				// Type 2 shows as signed; any other value, 0 included, shows as not signed.
				if(clientInfo.getType()==2){
					flagText.setText("已签单");
				}else{
					flagText.setText("未签单");
				}
				nameText.setText(clientInfo.getPublishName());
				requirementNumText.setText(clientInfo.getLoanMoney()+"");
				aptitudeText.setText(clientInfo.getQualifications());
				remarkText.setText(clientInfo.getRemark());
				releaseText.setText(clientInfo.getQualifications());
			}else{
				//显示通用错误
				AbToastUtil.showToast(activity, JsonFieldHelper.getStringOrEmpty(response, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override public void onClick(View v) {
		switch(v.getId()){
			case R.id.goback:
				//返回
				finish();
				overridePendingTransition(0, R.anim.out_lift);
				break;
			case R.id.query:
				// The tap is ignored until a reply has produced at least one customer, so
				// customers.get(0) below always has an entry.
				if(customers==null || customers.isEmpty()){
					break;
				}
				//添加朋友
				addFriend();
				//进入会话界面
				if(RongIM.getInstance()!=null){
					// The friend-add request is not awaited, so the chat opens whether or not it
					// succeeds. The chat target is the customer's UserId as text, and PublishName
					// is the chat title.
					RongIM.getInstance().startPrivateChat(activity, customers.get(0).getUserId()+"", customers.get(0).getPublishName());
				}
				break;
		}
	}
	
	/**
	 * Sends FriendType "2" and the first customer's UserId as addUserId along with the user's
	 * standard parameters; no callback is passed, so the reply is not handled here.
	 */
	private void addFriend(){
		AbRequestParams params = CommonUtil.buildUserParams(activity);
		params.put("FriendType", "2");
		params.put("addUserId", customers.get(0).getUserId());
		
		//请求添加好友
		HttpHelper.sendRequest(activity, friendAddUrl, params);
	}
	
	/**
	 * Back closes the screen with the same exit animation as the back button and consumes the key;
	 * every other key gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean result = false;
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
            	finish();
    			overridePendingTransition(0, R.anim.out_lift);
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
