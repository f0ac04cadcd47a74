/*
 * Splash screen: shows its layout and schedules SplashRunnable to fire once on a Timer.
 */
package com.renvinor.myactivity;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.renvinor.R;

import java.util.Timer;

/**
 * 启动页
 */
public class StartActivity extends AbActivity {
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_start);
		timer = new Timer();
		// Fires after 2000 ms; the task purges and cancels this timer itself.
		timer.schedule(new SplashRunnable(this), 2000);
	}
}
