package com.renvinor.activity_client;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.renvinor.R;

/**
 * Passes activity_pact to setAbContentView and adds no listeners or key handling of its own.
 */
public class PactActivity extends AbActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_pact);
	}

}
