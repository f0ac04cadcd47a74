/*
 * Shows the create-group layout. onCreate finds the encode image view, logs a marker line and
 * builds a map that holds the current user's id under "UserId".
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;
import android.widget.ImageView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class CreateGroupActivity extends AbActivity {

	private ImageView encodeView;
	
	/**
	 * Fixed size of 200 by 200; nothing in this class changes it.
	 */
	private int qrWidth = 200;
	private int qrHeight = 200;
	
	//创建群请求地址
	private String groupCreateUrl = "https://api.lending-app.example/KKUser/GroupCreate";
	//将用户添加进群请求地址
	private String groupUserAddUrl = "https://api.lending-app.example/KKUser/GroupUserAdd";
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_create_group);
		
		encodeView = (ImageView) findViewById(R.id.encode);
		
		LogUtil.info("在这里1");
		
		// Uses a plain map rather than AbRequestParams, with the id taken from
		// CommonUtil.getUserId for this activity.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", CommonUtil.getUserId(CreateGroupActivity.this));
	}
}
