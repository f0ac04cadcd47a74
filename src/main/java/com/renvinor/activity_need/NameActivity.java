/*
 * Collects a name typed into the shared fund layout's num field and returns it under the extra
 * "name" with result code 120. bindData changes that field's input type and hint so it suits text
 * entry. The back button and the back key close the screen with the exit animation and return no
 * result.
 */
package com.renvinor.activity_need;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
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

public class NameActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleText, rightText;
	private EditText nameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_fund);
		initViews();
		bindData();
	}
	
	private void initViews() {
		// The keyboard is shown as soon as the window gains focus.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		backButton=(ImageButton) findViewById(R.id.goback);
		titleText=(TextView) findViewById(R.id.title);
		rightText=(TextView) findViewById(R.id.right_tag);
		nameEdit=(EditText) findViewById(R.id.num);
	}

	
	private void bindData() {
		backButton.setOnClickListener(this);
		titleText.setText("姓名");
		rightText.setOnClickListener(this);
		rightText.setText("确定");
		// Replaces whatever input type the shared layout sets on num with plain text input.
		nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		nameEdit.setHint("请输入姓名");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			String name=nameEdit.getText().toString();
			// Only empty text is refused; a name of spaces alone is still returned.
			if(TextUtils.isEmpty(name)){
				AbToastUtil.showToast(NameActivity.this,"请输入");
			}else{
				Intent intent=new Intent(NameActivity.this,FindMoneyActivity.class);
				intent.putExtra("name",name);
				// setResult only returns the Intent to the starting activity; the class named in
				// it is not launched.
				setResult(120,intent);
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
