/*
 * Offers four radio options and returns the checked one's text under the extra "insurance" with
 * result code 110. onCreate looks up the buttons, then collects them into a list, and onClick
 * scans that list when confirm is pressed. Either back path closes the screen with the exit
 * animation and returns no result.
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

public class InsuranceActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleText;
	private TextView rightText;
	private RadioButton option1;
	private RadioButton option2;
	private RadioButton option3;
	private RadioButton option4;
	private List<RadioButton> options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_insurance);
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
		option4=(RadioButton) findViewById(R.id.rb_4);
	}
	
	private void bindData() {
		backButton.setOnClickListener(this);
		titleText.setText("社保");
		rightText.setOnClickListener(this);
		rightText.setText("确定");
		// The list is built in onCreate, so it already exists when onClick runs.
		options=new ArrayList<RadioButton>();
		options.add(option1);
		options.add(option2);
		options.add(option3);
		options.add(option4);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			String ins=null;
			// The last checked button in rb_1..rb_4 order wins. With only rb_4 checked, ins
			// becomes rb_4's text. With none checked, ins stays null and isEmpty below catches it.
			for(int i=0;i<options.size();i++){
				ins=options.get(i).isChecked()?options.get(i).getText().toString():ins;
			}
			
			if(TextUtils.isEmpty(ins)){
				AbToastUtil.showToast(InsuranceActivity.this,"请选择");
			}else{
				Intent intent=new Intent(InsuranceActivity.this,FindMoneyActivity.class);
				intent.putExtra("insurance",ins);
				// The Intent's target class launches nothing; setResult only returns the Intent to
				// the activity that started this one for a result.
				setResult(110,intent);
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
		// Consuming the back key here keeps the custom exit animation and stops the default
		// handling from running as well.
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
