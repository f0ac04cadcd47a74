/*
 * Offers three "月流水" options as radio buttons and returns the checked label to the launching
 * activity under the key "nullah" with result code 70. onCreate runs initViews before initData,
 * because initData calls methods on the looked-up views. With no selection, confirm shows a toast
 * and keeps the screen open. Back closes the screen without setting a result.
 */
package com.renvinor.activity_need;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_client.FindMoneyActivity;

import java.util.ArrayList;
import java.util.List;

public class WagesActivity extends AbActivity implements View.OnClickListener{
	// 返回按钮
	private ImageButton backButton;
	// 标题按钮
	private TextView titleText;
	// 确认按钮
	private TextView confirmText;
	private RadioButton radioButton1,radioButton2,radioButton3;
//	将单选框装入LIST中
	private List<RadioButton> radioButtons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_wages);
		initViews();
		initData();
	}
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleText = (TextView) findViewById(R.id.title);
		confirmText = (TextView) findViewById(R.id.right_tag);
		radioButton1=(RadioButton) findViewById(R.id.rb_1);
		radioButton2=(RadioButton) findViewById(R.id.rb_2);
		radioButton3=(RadioButton) findViewById(R.id.rb_3);
		
	}
	private void initData() {
		backButton.setOnClickListener(this);
		titleText.setText("月流水");
		confirmText.setOnClickListener(this);
		confirmText.setText("确定");
		// The list order rb_1, rb_2, rb_3 is the scan order used by onClick.
		radioButtons=new ArrayList<RadioButton>();
		radioButtons.add(radioButton1);
		radioButtons.add(radioButton2);
		radioButtons.add(radioButton3);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.goback:
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			String results = null;
			// There is no break, so if more than one button reads as checked, the later one in the
			// list wins, for example rb_3 over rb_1.
			for (int i = 0; i < radioButtons.size(); i++) {
					 if (radioButtons.get(i).isChecked()) {
					 results=radioButtons.get(i).getText().toString();
					}
				}
			// True for null when nothing is checked and for an empty label; either case keeps the
			// screen open.
			if (TextUtils.isEmpty(results)) {
				AbToastUtil.showToast(WagesActivity.this, "请选择");
			} else {
//				返回结果并传值
				Intent intent = new Intent(WagesActivity.this,FindMoneyActivity.class);
				intent.putExtra("nullah", results);
				// Result code 70 with the extra "nullah" is what the launching activity receives;
				// setResult has to precede finish.
				WagesActivity.this.setResult(70,intent);
				this.finish();
				overridePendingTransition(0, R.anim.out_lift);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 捕获返回键的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Consumes the back key by returning true after finishing with the out_lift exit
		// animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	
	
}
