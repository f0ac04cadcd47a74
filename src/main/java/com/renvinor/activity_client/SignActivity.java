/*
 * Captures a handwritten signature and submits it for a protocol, with DealId and TargetId taken
 * from the intent. On agree, the drawn bitmap is processed and encoded as PNG bytes, then uploaded
 * under a time-stamped file name. The matching picture URL and the ids are then posted to the
 * protocol-sign endpoint, whose reply goes to SignResultCallback. Clear wipes the canvas, and back
 * closes the screen.
 */
package com.renvinor.activity_client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.renvinor.util.LogUtil;
import com.renvinor.util.OssUploader;
import com.renvinor.util.PrefsHelper;

public class SignActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Set to this activity inside readIntent and used as the Context for prefs, uploads and
	 * requests.
	 */
	AbActivity activity;

	private DrawableView drawView;
	private DrawConfig drawConfig = new DrawConfig();
	private Button clearButton, agreeButton;
	private ImageButton backButton;

	private TextView titleText;
	private String protocolSignUrl = "https://api.lending.example/KKUser/MediProtocolSign";

	String dealId;
	private String targetId;
	private int selectType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_sign);
		// readIntent also binds the views, so it must run before initListeners, which uses them.
		readIntent();
		initListeners();
	}

	private void initListeners() {
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);

		titleText.setText("签订协议");
		configDrawView();
	}

	private void configDrawView() {
		drawConfig.setStrokeColor(getResources().getColor(android.R.color.black));
		drawConfig.setShowCanvasBounds(true);
		drawConfig.setStrokeWidth(10.0F);
		drawConfig.setMinZoom(1.0F);
		drawConfig.setMaxZoom(3.0F);
		// Fixed 1080 by 1920 canvas, with zoom limited to between 1x and 3x.
		drawConfig.setCanvasWidth(1080);
		drawConfig.setCanvasHeight(1920);
		drawView.setConfig(drawConfig);
	}

	private void readIntent() {
		activity = this;
		Intent intentReceive = getIntent();
		if (intentReceive != null) {
			targetId = intentReceive.getStringExtra("TargetId");
			dealId = intentReceive.getStringExtra("DealId");
			LogUtil.info(dealId);
			selectType = PrefsHelper.getKeyInt(activity, "SELECT_TYPE");

			drawView = (DrawableView) findViewById(R.id.draw);
			clearButton = (Button) findViewById(R.id.clear_btn);
			agreeButton = (Button) findViewById(R.id.agree_btn);

			backButton = (ImageButton) findViewById(R.id.goback);
			titleText = (TextView) findViewById(R.id.title);
		}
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
			// obtainBitmap gives the raw drawing, and processBitmap produces the image that is
			// actually encoded and uploaded.
			Bitmap srcBitmap = drawView.obtainBitmap();
			Bitmap newBitmap = drawView.processBitmap(srcBitmap);

			// The file name is a time stamp plus .png, and signUrl nests it under the current user
			// id. For example, user 42 with stamp 1500 yields a URL ending in 42/1500.png.
			String signature = CommonUtil.getTimeStamp() + ".png";
			String signUrl = "https://pics.lending.example/android/"
					+ CommonUtil.getUserId(activity) + "/" + signature;
			byte[] signBuffer = CommonUtil.bitmapToPngBytes(newBitmap);
			OssUploader.uploadBytes(activity, signature, signBuffer);

			AbRequestParams params = CommonUtil.buildUserParams(activity);
			params.put("ProtocolId", dealId);
			params.put("OppositeId", targetId);
			// Only the salesman signature field gets the new URL; the customer field is sent
			// empty.
			params.put("CustomerSignPic", "");
			params.put("SalesManSignPic", signUrl);

			submitSignature(protocolSignUrl, params);
			break;
		}
	}

	/**
	 * The reply is handled by SignResultCallback, which is given this activity.
	 */
	private void submitSignature(String url, AbRequestParams params) {
		HttpHelper.sendRequest(activity, url, params,
				new SignResultCallback(this));
	}

	/**
	 * Closes the screen like the goback button and consumes the key event.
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
