/*
 * Offers three radio options and returns the text of the checked one to the starting activity
 * under the extra "tag" with result code 80. initViews must run before bindData, because bindData
 * fills the options list from the buttons it looked up, and onClick reads that list. Backing out
 * through either back path returns no result.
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

public class CreditActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleText;
	private TextView rightText;
	private RadioButton option1;
	private RadioButton option2;
	private RadioButton option3;
	private List<RadioButton> options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_credit);
		initViews();
		bindData();
	}
	

	private void initViews() {
		backButton=(ImageButton) findViewById(R.id.goback);
		titleText=(TextView) findViewById(R.id.title);
		rightText=(TextView) findViewById(R.id.right_tag);
		option1=(RadioButton) findViewById(R.id.rb_1);
		option2=(RadioButton) findViewById(R.id.rb_2);
		option3=(RadioButton) findViewById(R.id.rb_3);
	}
	
	private void bindData() {
		backButton.setOnClickListener(this);
		titleText.setText("征信");
		rightText.setText("确定");
		rightText.setOnClickListener(this);
		// The list lets onClick scan the buttons in one loop, in rb_1, rb_2, rb_3 order.
		options=new ArrayList<RadioButton>();
		options.add(option1);
		options.add(option2);
		options.add(option3);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			String credit = null;
			// Keeps the text of the last checked button in list order. With only rb_2 checked,
			// credit ends as rb_2's text. With none checked it stays null.
			for(int i=0;i<options.size();i++){
				credit=options.get(i).isChecked()?options.get(i).getText().toString():credit;
			}
			
			// isEmpty is true for null, so when nothing is selected the user gets the prompt toast
			// and the screen stays open.
			if(TextUtils.isEmpty(credit)){
				AbToastUtil.showToast(CreditActivity.this,"请选择");
			}else{
				Intent intent=new Intent(CreditActivity.this,FindMoneyActivity.class);
				intent.putExtra("tag",credit);
				setResult(80,intent);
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
		// Returning true consumes the back key, so the default back handling does not also run.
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
