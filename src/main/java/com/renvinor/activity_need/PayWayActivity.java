/*
 * Offers five radio options for the pay method and returns the checked one's text under the extra
 * "payway" with result code 100. The buttons are looked up first, then put into a list that
 * onClick scans on confirm, so initViews must run before bindData. Either back path closes the
 * screen with the exit animation and returns no result.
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

public class PayWayActivity extends AbActivity implements View.OnClickListener {
	private ImageButton backButton;
	private TextView titleText;
	private TextView rightText;
	private RadioButton option1;
	private RadioButton option2;
	private RadioButton option3;
	private RadioButton option4;
	private RadioButton option5;
	private List<RadioButton> options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_payway);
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
		option5=(RadioButton) findViewById(R.id.rb_5);
	}
	
	private void bindData() {
		backButton.setOnClickListener(this);
		titleText.setText("工资发放方式");
		rightText.setOnClickListener(this);
		rightText.setText("确定");
		// The list order rb_1 to rb_5 sets which text wins if several buttons report checked.
		options=new ArrayList<RadioButton>();
		options.add(option1);
		options.add(option2);
		options.add(option3);
		options.add(option4);
		options.add(option5);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goback:
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			break;
		case R.id.right_tag:
			String pay=null;
			// Each checked button overwrites pay, so the last one in list order is kept. With rb_3
			// and rb_5 both checked, pay would hold rb_5's text. With none checked, pay stays
			// null.
			for(int i=0;i<options.size();i++){
				pay=options.get(i).isChecked()?options.get(i).getText().toString():pay;
			}
			
			// A null or empty pay shows the prompt toast and keeps the screen open.
			if(TextUtils.isEmpty(pay)){
				AbToastUtil.showToast(PayWayActivity.this,"请选择");
			}else{
				Intent intent=new Intent(PayWayActivity.this,FindMoneyActivity.class);
				intent.putExtra("payway",pay);
				// The caller receives this Intent through its result callback; the named class is
				// not started.
				setResult(100,intent);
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
		// Returning true after finish consumes the back key, so the default back handling does not
		// also run.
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
