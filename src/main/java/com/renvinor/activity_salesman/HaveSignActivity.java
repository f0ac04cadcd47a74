/*
 * Shows the user's sharing screen: a name label, a QR code and a share button. loadData
 * initialises a deep-link SDK, then asks it to handle a link carrying the user id and nickname,
 * passing listener objects that receive this activity. generateQrCode is public and is not called
 * within this class; it encodes text with ZXing into a 200 by 200 bitmap and shows it. The share
 * view sends a fixed WeChat share item, and back closes the screen.
 */
package com.renvinor.activity_salesman;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.model2.ShareContent;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.PrefsHelper;
import com.renvinor.util.WeChatShareHelper;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class HaveSignActivity extends AbActivity implements View.OnClickListener {
	private ImageView qrCodeView;
	private TextView nameView;
	private TextView titleView;
	private TextView shareView ;
	private ImageButton backButton;
	/**
	 * Pixel size of both the QR matrix and the bitmap; the indexing in generateQrCode relies on
	 * the same values being used for encode and for the pixel array.
	 */
	private int qrWidth = 200;
	private int qrHeight = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_have_sign);
		initViews();
		loadData();
	}
	
	private void initViews() {
		qrCodeView = (ImageView) findViewById(R.id.encode);
		nameView = (TextView) findViewById(R.id.tv_name);
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton)findViewById(R.id.goback);
		shareView = (TextView) findViewById(R.id.share);
	}
	
	private void loadData() {
		titleView.setText("我要签单");
		backButton.setOnClickListener(this);
		shareView.setOnClickListener(this);
		// NickName is read from the prefs cache here and again for the SDK params below.
		nameView.setText(PrefsHelper.getJsonCache(this, "NickName") +" 的分享");
		com.quanerel.DeepLinkSdk.init(this, "851", new HaveSignUserInfoListener(this));
		Map<String,String> props = new HashMap<String,String>();
		props.put("UserId", CommonUtil.getUserId(this));
		props.put("NickName", PrefsHelper.getJsonCache(this, "NickName"));
		// Runs after init on the same activity; results come back through HaveSignCallback.
		com.quanerel.DeepLinkSdk.handleDeepLink(props, "372", new HaveSignCallback(this));
	}
	
	public void generateQrCode(String qrCodeContent) {
		Bitmap bitmap;
		try {
			// Null or empty content returns early, leaving the image view unchanged.
			if (qrCodeContent == null || "".equals(qrCodeContent) || qrCodeContent.length() < 1) {
				return;
			}
			// The UTF-8 hint makes ZXing encode non-ASCII content as UTF-8 bytes.
			Hashtable<com.google.zxing.EncodeHintType, String> hints = new Hashtable<com.google.zxing.EncodeHintType, String>();
			hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
			com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
					.encode(qrCodeContent, com.google.zxing.BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
			// draw the matrix as black and white pixels
			int[] pixels = new int[qrWidth * qrHeight];
			// Row-major fill: the point at column x, row y goes to index y*qrWidth+x, so with a
			// width of 200 the point (5, 2) lands at 2*200+5 = 405.
			for (int y = 0; y < qrHeight; y++) {
				for (int x = 0; x < qrWidth; x++) {
					if (matrix.get(x, y)) {
						pixels[y * qrWidth + x] = Color.BLACK;
					} else {
						pixels[y * qrWidth + x] = Color.WHITE;
					}
				}
			}
			bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
			// The stride equals qrWidth because the array holds rows back to back with no padding.
			bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
			qrCodeView.setImageBitmap(bitmap);
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.share:
			ShareContent item = new ShareContent("示例应用", "示例应用分享", "http://manage.app.example/test.html", R.drawable.ic_launcher, 3);
			WeChatShareHelper weChatShareHelper = WeChatShareHelper.getInstance(this);
			weChatShareHelper.share(item, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes the key and closes with the same exit animation as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HaveSignActivity.this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
