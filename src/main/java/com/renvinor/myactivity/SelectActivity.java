/*
 * Stores the chosen role under SELECT_TYPE and opens LoginActivity, which reads it to set its
 * title and its sign-up path.
 */
package com.renvinor.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ab.activity.AbActivity;
import com.renvinor.R;
import com.renvinor.util.PrefsHelper;

/**
 * 选择角色：客户或业务员
 */
public class SelectActivity extends AbActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_select);
		findViewById(R.id.select_client).setOnClickListener(this);
		findViewById(R.id.select_salesman).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// 1 客户, 2 业务员
		PrefsHelper.putKeyInt(this, "SELECT_TYPE", view.getId() == R.id.select_client ? 1 : 2);
		// This screen is not finished, so going back from login returns here to choose again.
		startActivity(new Intent(this, LoginActivity.class));
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_lift);
	}
}
