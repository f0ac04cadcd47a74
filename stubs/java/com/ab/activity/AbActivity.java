// Stand-in for the andbase framework's AbActivity (com.ab.*, an outside app framework).
package com.ab.activity;

import android.support.v4.app.FragmentActivity;

public class AbActivity extends FragmentActivity {

	public void setAbContentView(int layoutResID) {
		setContentView(layoutResID);
	}
}
