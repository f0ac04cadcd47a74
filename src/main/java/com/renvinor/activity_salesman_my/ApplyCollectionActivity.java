/*
 * Screen for applying for collection. onCreate binds the views, sets the title and registers the
 * back and complete buttons on the same onClick. That onClick, like the hardware back key, only
 * closes the screen with the out_lift exit animation.
 */
package com.renvinor.activity_salesman_my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.renvinor.R;

public class ApplyCollectionActivity extends AbActivity implements View.OnClickListener {
	
	private ImageButton backButton;
	private TextView titleView;
	private Button completeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_apply_collection);

		backButton = (ImageButton) findViewById(R.id.goback);
		titleView = (TextView) findViewById(R.id.title);
		completeButton = (Button) findViewById(R.id.complete);

		backButton.setOnClickListener(this);
		titleView.setText("申请催收");
		completeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// There is no id check, so the complete button closes the screen exactly like back and
		// sends nothing.
		finish();
		overridePendingTransition(0, R.anim.out_lift);
	}
	
	/**
	 * 回退键监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_lift);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
}
