/*
 * Collects a fund amount typed into the num field and returns it under the extra "num" with result
 * code 10. The field's hint and input type come from the layout, since bindData sets only the
 * title and the confirm text. The back button and the back key both close the screen with the exit
 * animation and return no result.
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

public class FundActivity extends AbActivity implements View.OnClickListener {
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
		// The keyboard is shown as soon as the window gains focus, so the amount can be typed at
		// once.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		backButton=(ImageButton) findViewById(R.id.goback);
		titleText=(TextView) findViewById(R.id.title);
		rightText=(TextView) findViewById(R.id.right_tag);
		numEdit=(EditText) findViewById(R.id.num);
	}

	
	private void bindData() {
		backButton.setOnClickListener(this);
		titleText.setText("需求资金");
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
			String amount=numEdit.getText().toString();
			// Empty text gives a toast and keeps the screen open. No parsing is done, so any
			// non-empty text is returned exactly as typed.
			if(TextUtils.isEmpty(amount)){
				AbToastUtil.showToast(FundActivity.this,"请输入");
			}else{
				Intent intent=new Intent(FundActivity.this,FindMoneyActivity.class);
				intent.putExtra("num",amount);
				setResult(10,intent);
				// overridePendingTransition applies to the transition just requested, so it must
				// follow finish. The 0 gives the revealed activity no enter animation.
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
