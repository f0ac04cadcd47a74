/*
 * Lets a salesman sign a protocol by hand on a drawing canvas. The Intent gives the protocol and
 * counterpart ids, and the buttons either clear the canvas or agree. Agree turns the drawing into
 * PNG bytes and uploads them under a timestamp file name through OssUploader. It then posts
 * SubProtocolId, OppositeId and the built picture URL to the protocol-sign endpoint, and
 * ProtocolSignUploadHandler handles the reply.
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

public class ProtocolSignActivity extends AbActivity implements View.OnClickListener {

	/**
	 * Read from the TargetId extra and sent to the server as OppositeId.
	 */
	private String targetId;
	private String subProtocolId;
	String planId;

	private DrawableView drawView;
	private Button clearButton;
	private Button agreeButton;

	private ImageButton backButton;
	private TextView titleView;

	private String protocolSignUrl = "https://api.salesapp.example/KKUser/ProtocolSign";

	/**
	 * One config object per activity; configureSignView fills it and then applies it to the
	 * canvas.
	 */
	private DrawConfig drawConfig = new DrawConfig();

	AbActivity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局文件
		setAbContentView(R.layout.activity_sign);

		// 获取各个控件实例
		initViews();

		// 加载事件
		initEvents();

	}

	/**
	 * 获取各个控件实例
	 */
	private void initViews() {

		activity = this;

		Intent intent = getIntent();
		// The extras and all view lookups happen inside this check, so initEvents depends on them
		// being set here.
		if (intent != null) {
			subProtocolId = intent.getStringExtra("SubProtocolId");
			targetId = intent.getStringExtra("TargetId");
			planId = intent.getStringExtra("PlanId");

			this.drawView = (DrawableView) findViewById(R.id.draw);
			this.clearButton = (Button) findViewById(R.id.clear_btn);
			this.agreeButton = (Button) findViewById(R.id.agree_btn);
			this.backButton = (ImageButton) findViewById(R.id.goback);
			this.titleView = (TextView) findViewById(R.id.title);

		}
	}

	/**
	 * 加载事件
	 */
	private void initEvents() {

		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);

		titleView.setText("签订协议");

		configureSignView();

	}

	/**
	 * 配置签字版
	 */
	private void configureSignView() {
		// 画笔颜色
		drawConfig.setStrokeColor(getResources().getColor(android.R.color.black));
		drawConfig.setShowCanvasBounds(true);
		// 画笔粗细
		drawConfig.setStrokeWidth(10.0F);
		// Zoom is limited to between 1x and 3x of the 1080 x 1920 canvas set below.
		drawConfig.setMinZoom(1.0F);
		drawConfig.setMaxZoom(3.0F);
		// 画布宽度
		drawConfig.setCanvasWidth(1080);
		// 画布高度
		drawConfig.setCanvasHeight(1920);

		// Applied after every field is set, so the view gets the full configuration at once.
		drawView.setConfig(drawConfig);
	}

	/**
	 * 按钮的单击事件
	 */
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

		case R.id.agree_btn:

			/**
			 * 获取签名图片
			 */
			Bitmap bitmap = drawView.obtainBitmap();
			// The processed bitmap, not the raw one, is encoded to PNG and uploaded.
			Bitmap pngBitmap = drawView.processBitmap(bitmap);

			/**
			 * 定义上传的文件名pngName
			 */
			String pngName = CommonUtil.getTimeStamp() + ".png";
			// The URL joins the current user id with pngName; pngName comes from a timestamp, so
			// each press of agree produces a new name.
			String imgUrl = "https://pics.salesapp.example/android/" + CommonUtil.getUserId(activity)
					+ "/" + pngName;
			byte[] byteArray = CommonUtil.bitmapToPngBytes(pngBitmap);

			/**
			 * 上传图片至服务器
			 */
			OssUploader.uploadBytes(activity, pngName, byteArray);

			/**
			 * 给服务器上传签订协议后信息
			 */
			AbRequestParams commonParams = CommonUtil.buildUserParams(activity);

			// Starts from the user parameters built by CommonUtil and adds the protocol fields
			// below.
			commonParams.put("SubProtocolId", subProtocolId);
			commonParams.put("OppositeId", targetId);
			commonParams.put("SalesManSignPic", imgUrl);
			// Only the salesman's signature is sent from this screen; the customer field goes as
			// an empty string.
			commonParams.put("CustomerSignPic", "");

			// The sign request is sent as soon as uploadBytes returns; this code does not check
			// the upload's outcome first.
			postToServer(protocolSignUrl, commonParams);

			break;

		}
	}

	/**
	 * 给服务器上传签订协议后信息
	 */
	private void postToServer(String url, AbRequestParams commonParams) {
		// The reply goes to ProtocolSignUploadHandler, which is given this activity.
		HttpHelper.sendRequest(activity, url, commonParams, new ProtocolSignUploadHandler(this));
	}
}
