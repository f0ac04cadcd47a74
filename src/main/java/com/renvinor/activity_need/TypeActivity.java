/*
 * Offers five type options as radio buttons and returns the checked label to the launching
 * activity under "type" with result code 50. onCreate inflates the layout and then runs initViews
 * and initData in that order, because initData uses the views that initViews finds. With no
 * selection, confirm shows a toast and keeps the screen open. Back closes the screen without
 * setting a result.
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

public class TypeActivity extends AbActivity implements View.OnClickListener{
	// 返回按钮
	private ImageButton backButton;
	// 标题按钮
	private TextView titleText;
	// 确认按钮
	private TextView confirmText;
	private RadioButton radioButton1,radioButton2,radioButton3,radioButton4,radioButton5;
//	将单选框装入LIST中
	private List<RadioButton> radioButtons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_type);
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
		radioButton4=(RadioButton) findViewById(R.id.rb_4);
		radioButton5=(RadioButton) findViewById(R.id.rb_5);
	}
	private void initData() {
		backButton.setOnClickListener(this);
		titleText.setText("类型");
		confirmText.setOnClickListener(this);
		confirmText.setText("确定");
		// Buttons are listed rb_1 to rb_5, and this order decides which label is returned if
		// several read as checked.
		radioButtons=new ArrayList<RadioButton>();
		radioButtons.add(radioButton1);
		radioButtons.add(radioButton2);
		radioButtons.add(radioButton3);
		radioButtons.add(radioButton4);
		radioButtons.add(radioButton5);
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
			// There is no break, so the last checked button in list order is kept: with rb_2 and
			// rb_4 checked, rb_4's label is returned.
			for (int i = 0; i < radioButtons.size(); i++) {
					 if (radioButtons.get(i).isChecked()) {
					 results=radioButtons.get(i).getText().toString();
					}
				}
			// Catches both null (nothing checked) and an empty label.
			if (TextUtils.isEmpty(results)) {
				AbToastUtil.showToast(TypeActivity.this, "请选择");
			} else {
//				返回结果并传值
				Intent intent = new Intent(TypeActivity.this,FindMoneyActivity.class);
				intent.putExtra("type", results);
				// The launching activity receives result code 50 with the extra "type"; setResult
				// must come before finish.
				TypeActivity.this.setResult(50,intent);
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

		// Returning true consumes the back key after finishing with the same exit animation as the
		// title-bar button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	
	
}
