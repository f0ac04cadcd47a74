/*
 * Collects a handwritten customer signature for a protocol and submits it to the server. onCreate
 * inflates the layout, then initViews reads SubProtocolId and TargetId from the launching intent
 * and finds the views, and setListeners wires the buttons and configures the canvas, so initViews
 * must run first. Pressing agree renders the drawing to PNG bytes and hands them to OssUploader
 * under a timestamp name. It then posts that picture's address and the protocol ids through
 * HttpHelper, and NextSignUploadHandler handles the reply.
 */
package com.renvinor.activity_salesman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.example.drawview.DrawConfig;
import com.example.drawview.DrawableView;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.OssUploader;

public class NextSignActivity extends AbActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageButton backButton;
	private Button clearButton;
	private Button agreeButton;
	private DrawableView drawView;
	private DrawConfig drawConfig = new DrawConfig();
	AbActivity activity;
	
	private String protocolUrl = "https://api.loanapp.example/KKUser/ProtocolSign";
	private String subProtocolId;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sign);
		initViews();
		setListeners();
	}

	private void initViews() {
		activity = this;
		Intent intent = getIntent();
		// Views are only looked up when an intent exists, yet setListeners dereferences them
		// unconditionally.
		if(intent != null){
			subProtocolId = intent.getStringExtra("SubProtocolId");
			targetId = intent.getStringExtra("TargetId");
			drawView = (DrawableView) findViewById(R.id.draw);
			clearButton = (Button) findViewById(R.id.clear_btn);
			agreeButton = (Button) findViewById(R.id.agree_btn);
			backButton = (ImageButton) findViewById(R.id.goback);
			titleView = (TextView) findViewById(R.id.title);
		}
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
		titleView.setText("签订协议");
		configureDrawView();
	}
	/**
	 * Fixes the canvas at 1080 by 1920 with zoom bounded between 1x and 3x, so every signature
	 * bitmap is drawn on the same logical size.
	 */
	private void configureDrawView(){
		drawConfig.setStrokeColor(getResources().getColor(android.R.color.black));
		drawConfig.setShowCanvasBounds(true);
		drawConfig.setStrokeWidth(10f);
		drawConfig.setMinZoom(1f);
		drawConfig.setMaxZoom(3f);
		drawConfig.setCanvasWidth(1080);
		drawConfig.setCanvasHeight(1920);
		drawView.setConfig(drawConfig);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.clear_btn:
			drawView.clear();
			break;
		default:
			break;
		// Java matches cases by value, so this case is still reached even though it follows
		// default.
		case R.id.agree_btn:
			Bitmap b = drawView.obtainBitmap();
			// processBitmap gets the raw capture and its result replaces it before encoding.
			b = drawView.processBitmap(b);
			String picName = CommonUtil.getTimeStamp() + ".png";
			// The address reuses the same picName handed to the uploader below, so the server
			// receives the location of this exact upload, placed in a folder named by the user id.
			String picPath = "https://pics.loanapp.example/android/"+ CommonUtil.getUserId(activity)+"/"+picName;
			
			byte[] data = CommonUtil.bitmapToPngBytes(b);
			OssUploader.uploadBytes(activity, picName, data);
			
			AbRequestParams params = CommonUtil.buildUserParams(activity);
			params.put("SubProtocolId", subProtocolId);
			params.put("OppositeId", targetId);
			// Only the customer signature is filled here; the salesman field is always sent empty.
			params.put("SalesManSignPic", "");
			params.put("CustomerSignPic", picPath);
			submitSign(protocolUrl,params);
			break;
		}
	}
	private void submitSign(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params, new NextSignUploadHandler(this));
	}
}
