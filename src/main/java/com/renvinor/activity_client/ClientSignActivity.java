/*
 * Shows a signature pad for the client and clears it on request. On agreement, it exports the
 * signature, uploads it as a PNG and posts the signing request. DealId and TargetId from the
 * starting intent become the ProtocolId and OppositeId of that request.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.example.drawview.DrawConfig;
import com.example.drawview.DrawableView;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.HttpHelper;
import com.renvinor.util.OssUploader;

/**
 * The client signs the agency agreement, as SignActivity does for the salesman.
 */
public class ClientSignActivity extends AbActivity implements View.OnClickListener {

	AbActivity activity;

	private DrawableView drawView;
	private DrawConfig drawConfig = new DrawConfig();
	private String protocolSignUrl = "https://api.lending.example/KKUser/MediProtocolSign";
	private String dealId;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sign);
		activity = this;
		Intent intent = getIntent();
		dealId = intent.getStringExtra("DealId");
		targetId = intent.getStringExtra("TargetId");
		drawView = (DrawableView) findViewById(R.id.draw);
		((TextView) findViewById(R.id.title)).setText("签订协议");
		findViewById(R.id.goback).setOnClickListener(this);
		findViewById(R.id.clear_btn).setOnClickListener(this);
		findViewById(R.id.agree_btn).setOnClickListener(this);
		// All settings are made before setConfig, because that call copies colour and width into
		// the paint and hands the zoom range and canvas size to the handlers at that moment.
		drawConfig.setStrokeColor(getResources().getColor(android.R.color.black));
		drawConfig.setShowCanvasBounds(true);
		drawConfig.setStrokeWidth(10.0F);
		drawConfig.setMinZoom(1.0F);
		drawConfig.setMaxZoom(3.0F);
		// The 1080 by 1920 canvas is also the size of the exported signature bitmap.
		drawConfig.setCanvasWidth(1080);
		drawConfig.setCanvasHeight(1920);
		drawView.setConfig(drawConfig);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.clear_btn:
			drawView.clear();
			break;
		case R.id.agree_btn:
			// Contains only the strokes on a white background; the zoom and pan at the time of the
			// tap do not change the image.
			Bitmap bitmap = drawView.processBitmap(drawView.obtainBitmap());
			// The timestamp names the file, so the same name serves both the upload and the URL
			// below.
			String signature = CommonUtil.getTimeStamp() + ".png";
			String signUrl = "https://pics.lending.example/android/"
					+ CommonUtil.getUserId(activity) + "/" + signature;
			OssUploader.uploadBytes(activity, signature, CommonUtil.bitmapToPngBytes(bitmap));

			AbRequestParams params = CommonUtil.buildUserParams(activity);
			params.put("ProtocolId", dealId);
			params.put("OppositeId", targetId);
			params.put("CustomerSignPic", signUrl);
			// Only the customer's picture is sent; the salesman's stays empty.
			params.put("SalesManSignPic", "");
			HttpHelper.sendRequest(activity, protocolSignUrl, params, new ClientSignCallback(this));
			break;
		}
	}
}
