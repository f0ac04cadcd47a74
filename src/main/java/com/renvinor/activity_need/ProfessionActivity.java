/*
 * Offers three radio options for a profession and returns the checked one's text under the extra
 * "profession" with result code 40. onCreate looks up the buttons and gathers them into a list,
 * and onClick scans that list when confirm is pressed. Backing out through either path closes the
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

public class ProfessionActivity extends AbActivity implements View.OnClickListener {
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
		setAbContentView(R.layout.activity_profession);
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
		titleText.setText("职业");
		rightText.setOnClickListener(this);
		rightText.setText("确定");
		// The list lets onClick check all three buttons in one loop, in rb_1, rb_2, rb_3 order.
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
			String profession=null;
			// The last checked button in list order sets profession. With only rb_1 checked it is
			// rb_1's text. With none checked it stays null.
			for(int i=0;i<options.size();i++){
				profession=options.get(i).isChecked()?options.get(i).getText().toString():profession;
			}
			
			// isEmpty treats null as empty, so no selection shows the prompt toast and the screen
			// stays open.
			if(TextUtils.isEmpty(profession)){
				AbToastUtil.showToast(ProfessionActivity.this,"请选择");
			}else{
				Intent intent=new Intent(ProfessionActivity.this,FindMoneyActivity.class);
				intent.putExtra("profession",profession);
				setResult(40,intent);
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
		// Consuming the back key keeps the exit animation and stops the default back handling from
		// also running.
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
