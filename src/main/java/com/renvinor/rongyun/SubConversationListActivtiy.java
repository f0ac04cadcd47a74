/*
 * Sets the subconversationlist layout as its content view, and does nothing else. The layout
 * defines the whole screen.
 */
package com.renvinor.rongyun;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvinor.R;

public class SubConversationListActivtiy extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subconversationlist);
	}
}
