package com.renvinor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ab.http.HttpUtil;
import com.renvinor.backend.Backend;

import java.time.Duration;

import org.robolectric.shadows.ShadowSystemClock;

/** Shared test plumbing: the backend replacement, waiting for requests, clicks past the rapid-click guard. */
public final class TestEnv {
	private TestEnv() {
	}

	/** Starts a fresh backend replacement on a free port and points the app at it. */
	public static Backend backend() throws Exception {
		return Backend.start();
	}

	/** Waits until every request and image load has answered and the main looper has run the callbacks. */
	public static void waitHttp() throws InterruptedException {
		do {
			while (HttpUtil.pending() > 0) {
				Thread.sleep(5);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (HttpUtil.pending() > 0);
	}

	/** Clicks a view a second after the last click, so CommonUtil.isRapidClick lets it through, then waits. */
	public static void click(View v) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		v.performClick();
		waitHttp();
	}
}
