/*
 * Lets the user pick one of three payment options for opening membership. Clicking a row swaps the
 * check images so that only the tapped row shows the true_ drawable. The choice exists only in
 * those images; nothing here stores or sends it.
 */
package com.renvinor.activity_salesman_my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * 开通会员
 */
public class OpenVipActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private RelativeLayout alipayLayout;
	private RelativeLayout weixinLayout;
	private RelativeLayout myLayout;
	private ImageView alipayImage;
	private ImageView weixinImage;
	private ImageView myImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_open_vip);
		initViews();
		setupListeners();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_zhifubao);
		weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin);
		myLayout = (RelativeLayout) findViewById(R.id.rl_my);

		alipayImage = (ImageView) findViewById(R.id.img_zhifubao);
		weixinImage = (ImageView) findViewById(R.id.img_weixin);
		myImage = (ImageView) findViewById(R.id.img_my);
	}

	private void setupListeners() {

		titleView.setText("开通会员");
		backButton.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);

		weixinLayout.setOnClickListener(this);

		myLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.goback: // 返回
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;

		// Each case sets all three images, so exactly one row looks selected whatever was selected
		// before.
		case R.id.rl_zhifubao:
			alipayImage.setImageResource(R.drawable.true_);
			weixinImage.setImageResource(R.drawable.false_);
			myImage.setImageResource(R.drawable.false_);
			break;

		case R.id.rl_weixin:
			alipayImage.setImageResource(R.drawable.false_);
			weixinImage.setImageResource(R.drawable.true_);
			myImage.setImageResource(R.drawable.false_);
			break;

		case R.id.rl_my:
			alipayImage.setImageResource(R.drawable.false_);
			weixinImage.setImageResource(R.drawable.false_);
			myImage.setImageResource(R.drawable.true_);
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key leaves with the same animation as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
