/*
 * Lets the user pick complaint reasons from seven check boxes and submit them for the shop id
 * passed in the "userId" extra. onCreate finds the views, then setupViews gathers the boxes into
 * checkBoxes, which must happen before any submit tap. A submit joins the labels of the checked
 * boxes with commas and posts them through HttpHelper. ComplaintCallback returns the reply to
 * handleResponse, which closes the screen on success or toasts the server's message.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.JsonFieldHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends AbActivity implements View.OnClickListener{

	private ImageButton backButton;
	private TextView titleView;
	private TextView submitView;
	
	private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6,checkBox7;
	
	/**
	 * Holds box_1 to box_7 in layout order, and that order sets the order of the reasons in the
	 * submitted text.
	 */
	private List<CheckBox> checkBoxes;
	/**
	 * Cleared on every submit tap, so earlier selections never carry over.
	 */
	private List<String> selectedItems = new ArrayList<String>();
	
	//投诉请求地址
	private String complaintUrl = "https://api.lending-app.example/KKUser/Complaint";
	/**
	 * Read from the "userId" extra and sent as ShopId.
	 */
	private String userId;
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_complaint);
		
		initViews();
		setupViews();
	}
	
	private void initViews() {
		Intent intent = getIntent();
		if(intent!=null){
			userId = intent.getStringExtra("userId");
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
			submitView = (TextView) findViewById(R.id.right_tag);
			
			checkBox1 = (CheckBox) findViewById(R.id.box_1);
			checkBox2 = (CheckBox) findViewById(R.id.box_2);
			checkBox3 = (CheckBox) findViewById(R.id.box_3);
			checkBox4 = (CheckBox) findViewById(R.id.box_4);
			checkBox5 = (CheckBox) findViewById(R.id.box_5);
			checkBox6 = (CheckBox) findViewById(R.id.box_6);
			checkBox7 = (CheckBox) findViewById(R.id.box_7);
		}
	}
	
	private void setupViews() {
		backButton.setOnClickListener(this);
		titleView.setText("投诉");
		submitView.setText("提交");
		
		submitView.setOnClickListener(this);
		
		checkBoxes = new ArrayList<CheckBox>();
		checkBoxes.add(checkBox1);
		checkBoxes.add(checkBox2);
		checkBoxes.add(checkBox3);
		checkBoxes.add(checkBox4);
		checkBoxes.add(checkBox5);
		checkBoxes.add(checkBox6);
		checkBoxes.add(checkBox7);
	}

	@Override public void onClick(View v) {
		switch(v.getId()){
			case R.id.goback:
				//返回
				finish();
				overridePendingTransition(0, R.anim.out_lift);
				break;
			case R.id.right_tag:
				//提交投诉
				selectedItems.clear();
				for(int i=0;i<checkBoxes.size();i++){
					if(checkBoxes.get(i).isChecked()){
						selectedItems.add(checkBoxes.get(i).getText().toString());
					}
				}
				
				// With nothing checked, a prompt is toasted and no request is sent.
				if(selectedItems.isEmpty()){
					AbToastUtil.showToast(this, "请选择");
				}else{
					// The labels are joined with commas and none after the last: checked labels A,
					// B and C give "A,B,C", and a single label A gives "A".
					String complaint = "";
					for(int i=0;i<selectedItems.size();i++){
						if(selectedItems.size()==1){
							complaint = selectedItems.get(0);
						}else if(selectedItems.size()>1){
							if(selectedItems.size()==i+1){
								complaint += selectedItems.get(i);
							}else{
								complaint += selectedItems.get(i)+",";
							}
						}
					}
					AbRequestParams params = CommonUtil.buildUserParams(this);
					params.put("Complaints", complaint);
					params.put("ShopId", userId);
					
					submitComplaint(complaintUrl, params);
				}
				break;
		}
	}
	
	/**
	 * The reply is routed through ComplaintCallback to handleResponse.
	 */
	private void submitComplaint(String url, AbRequestParams params) {
		// 调用http工具类
		HttpHelper.sendRequest(this, url, params,
				new ComplaintCallback(this));
	}
	
	/**
	 * On success a thank-you toast shows and the screen closes. On failure the screen stays open
	 * so the user can submit again. A malformed reply is only printed.
	 */
	protected void handleResponse(String responseTxt) {
		try {
			JSONObject response = new JSONObject(responseTxt);
			if(JsonFieldHelper.getBooleanOrFalse(response, "IsSuccess")){
				AbToastUtil.showToast(this, "您的投诉建议已提交，我们会尽快处理,谢谢！");
				
				finish();
				overridePendingTransition(0, R.anim.out_lift);
			}else{
				//显示通用错误
				AbToastUtil.showToast(this, JsonFieldHelper.getStringOrEmpty(response, "Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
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
