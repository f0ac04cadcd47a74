/*
 * Offers twenty-one industry options as radio buttons and returns the label of the checked one to
 * the launching activity. onCreate inflates the layout, initViews looks up rb_1 to rb_21 and the
 * title-bar views, and initData wires the clicks and lists the buttons in number order. The
 * confirm handler scans that list for a checked button. If it finds one, it sets result code 30
 * with the label under "industry" and closes. If it finds none, it shows a toast and stays open.
 * Back, from either the title button or the hardware key, closes the screen without setting a
 * result.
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

public class TradeActivity extends AbActivity implements View.OnClickListener {
	// 返回按钮
	private ImageButton backButton;
	// 标题按钮
	private TextView titleText;
	// 确认按钮
	private TextView confirmText;
	/**
	 * onClick reads each button's own checked state instead of asking a group, so the shown code
	 * does not stop several buttons from counting as checked.
	 */
	private RadioButton radioButton1, radioButton2, radioButton3, radioButton4,
			radioButton5, radioButton6, radioButton7, radioButton8,
			radioButton9, radioButton10, radioButton11, radioButton12,
			radioButton13, radioButton14, radioButton15, radioButton16,
			radioButton17, radioButton18, radioButton19, radioButton20,
			radioButton21;
	// 将单选框装入LIST中
	private List<RadioButton> radioButtons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_trade);
		initViews();
		// Must follow initViews, because initData calls methods on the views that initViews looks
		// up.
		initData();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.goback);
		titleText = (TextView) findViewById(R.id.title);
		confirmText = (TextView) findViewById(R.id.right_tag);
		radioButton1 = (RadioButton) findViewById(R.id.rb_1);
		radioButton2 = (RadioButton) findViewById(R.id.rb_2);
		radioButton3 = (RadioButton) findViewById(R.id.rb_3);
		radioButton4 = (RadioButton) findViewById(R.id.rb_4);
		radioButton5 = (RadioButton) findViewById(R.id.rb_5);
		radioButton6 = (RadioButton) findViewById(R.id.rb_6);
		radioButton7 = (RadioButton) findViewById(R.id.rb_7);
		radioButton8 = (RadioButton) findViewById(R.id.rb_8);
		radioButton9 = (RadioButton) findViewById(R.id.rb_9);
		radioButton10 = (RadioButton) findViewById(R.id.rb_10);
		radioButton11 = (RadioButton) findViewById(R.id.rb_11);
		radioButton12 = (RadioButton) findViewById(R.id.rb_12);
		radioButton13 = (RadioButton) findViewById(R.id.rb_13);
		radioButton14 = (RadioButton) findViewById(R.id.rb_14);
		radioButton15 = (RadioButton) findViewById(R.id.rb_15);
		radioButton16 = (RadioButton) findViewById(R.id.rb_16);
		radioButton17 = (RadioButton) findViewById(R.id.rb_17);
		radioButton18 = (RadioButton) findViewById(R.id.rb_18);
		radioButton19 = (RadioButton) findViewById(R.id.rb_19);
		radioButton20 = (RadioButton) findViewById(R.id.rb_20);
		radioButton21 = (RadioButton) findViewById(R.id.rb_21);
	}

	private void initData() {
		backButton.setOnClickListener(this);
		titleText.setText("行业");
		confirmText.setOnClickListener(this);
		confirmText.setText("确定");
		// The list order, rb_1 first and rb_21 last, decides which label wins when more than one
		// button reads as checked.
		radioButtons = new ArrayList<RadioButton>();
		radioButtons.add(radioButton1);
		radioButtons.add(radioButton2);
		radioButtons.add(radioButton3);
		radioButtons.add(radioButton4);
		radioButtons.add(radioButton5);
		radioButtons.add(radioButton6);
		radioButtons.add(radioButton7);
		radioButtons.add(radioButton8);
		radioButtons.add(radioButton9);
		radioButtons.add(radioButton10);
		radioButtons.add(radioButton11);
		radioButtons.add(radioButton12);
		radioButtons.add(radioButton13);
		radioButtons.add(radioButton14);
		radioButtons.add(radioButton15);
		radioButtons.add(radioButton16);
		radioButtons.add(radioButton17);
		radioButtons.add(radioButton18);
		radioButtons.add(radioButton19);
		radioButtons.add(radioButton20);
		radioButtons.add(radioButton21);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.goback:
			this.finish();
			// Passing 0 gives the revealed screen no enter animation, while out_lift animates this
			// screen away; it is called right after finish.
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			// Starts as null, so if no button is checked it stays null for the emptiness check
			// below.
			String trade = null;
			// The loop has no break, so the last checked button in list order wins: with rb_3 and
			// rb_7 both checked, rb_7's label is returned.
			for (int i = 0; i < radioButtons.size(); i++) {
				if (radioButtons.get(i).isChecked()) {
					trade = radioButtons.get(i).getText().toString();
				}
			}
			// TextUtils.isEmpty is true both for null (nothing checked) and for a checked button
			// with an empty label; either way the user is asked to choose and the screen stays
			// open.
			if (TextUtils.isEmpty(trade)) {
				AbToastUtil.showToast(TradeActivity.this, "请选择");
			} else {
				// 返回结果并传值
				Intent intent = new Intent(TradeActivity.this,
						FindMoneyActivity.class);
				intent.putExtra("industry", trade);
				// The launching activity receives result code 30 with the extra "industry";
				// setResult has to precede finish for the result to be delivered.
				TradeActivity.this.setResult(30, intent);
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

		// Consumes the back key by returning true after finishing with the exit animation; other
		// keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
