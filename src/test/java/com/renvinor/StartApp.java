/*
 * Runs the app from its splash screen against the backend that TestEnv starts, then opens
 * whichever screen the splash launched. It waits for that screen's requests and prints every
 * visible non-empty text on it, as a quick look at where startup lands.
 */
package com.renvinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvinor.backend.Backend;
import com.renvinor.myactivity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app under Robolectric against the backend replacement: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Backend backend = TestEnv.backend();
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The splash finishes itself once its work is done; sleeping and idling the main looper
		// lets that work and its posted callbacks run.
		while (!splash.isFinishing()) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent intent = shadowOf(splash).getNextStartedActivity();
		// Built from the class name inside the intent, so whichever screen the splash chose is the
		// one opened.
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		TestEnv.waitHttp();
		System.out.println("Screen reached: " + screen.getClass().getName());
		print(screen.getWindow().getDecorView());
		backend.stop();
	}

	/**
	 * Walks the view tree depth first and prints every shown TextView that has text.
	 */
	private static void print(View v) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
