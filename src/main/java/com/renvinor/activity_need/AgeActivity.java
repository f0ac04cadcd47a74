/*
 * Lets the user type an age and hands it back to the starting activity under the extra "age" with
 * result code 90. It reuses the fund layout's num field, setting its own hint and title. The top
 * back button and the hardware back key both close the screen with the same exit animation and
 * return no result.
 */
package com.renvinor.activity_need;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_client.FindMoneyActivity;

public class AgeActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleText, rightText;
	private EditText numEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_fund);
		initViews();
		bindData();
	}
	
	private void initViews() {
		// The keyboard is shown as soon as the window gains focus, so typing can start at once.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		backButton=(ImageButton) findViewById(R.id.goback);
		titleText=(TextView) findViewById(R.id.title);
		rightText=(TextView) findViewById(R.id.right_tag);
		numEdit=(EditText) findViewById(R.id.num);
	}

	
	private void bindData() {
		backButton.setOnClickListener(this);
		numEdit.setHint("请输入年龄");
		titleText.setText("年龄");
		rightText.setOnClickListener(this);
		rightText.setText("确定");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			String age=numEdit.getText().toString();
			// Only an empty field is rejected, with a toast that keeps the screen open; whitespace
			// such as " " counts as non-empty and is returned as typed.
			if(TextUtils.isEmpty(age)){
				AbToastUtil.showToast(AgeActivity.this,"请输入");
			}else{
				Intent intent=new Intent(AgeActivity.this,FindMoneyActivity.class);
				intent.putExtra("age",age);
				// The FindMoneyActivity class in the Intent launches nothing; setResult only hands
				// this Intent back to whichever activity started this one for a result.
				setResult(90,intent);
				finish();
				overridePendingTransition(0, R.anim.out_lift);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
