/*
 * Shared helpers for the app's Robolectric tests: they start a fresh backend, register users and
 * log them in through the real screens, and post forms straight to the backend. They wait for the
 * app's HTTP work by polling HttpUtil's pending count and idling the main looper. Screens are
 * opened from the intents the app queued, read through next(), and clicks advance the clock so the
 * rapid-click guard never blocks them.
 */
package com.renvinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ab.http.HttpUtil;
import com.renvinor.backend.Backend;
import com.renvinor.myactivity.LoginActivity;
import com.renvinor.myactivity.SelectActivity;
import com.renvinor.util.CommonUtil;
import com.renvinor.util.Md5Util;
import com.renvinor.util.PrefsHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Shared test plumbing: the backend replacement, waiting for requests, clicks past the rapid-click guard. */
public final class TestEnv {
	private TestEnv() {
	}

	/** Starts a fresh backend replacement on a free port and points the app at it; app statics start as in a new process. */
	public static Backend backend() throws Exception {
		CommonUtil.isRapidClick(); // the guard's last click (a static) is from an earlier test's clock
		// Cleared so the app runs its one-time setup again, as it would in a new process.
		MyApplication.isInitialized = false;
		return Backend.start();
	}

	/** The activity started last (the queue gives the newest first), or null. */
	public static Intent next() {
		// Robolectric removes the intent it returns, so each call moves on to the next queued one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the activity started last, which must be of the given type, and waits for its requests. */
	public static <T extends Activity> T open(Class<T> type) throws InterruptedException {
		Intent intent = next();
		// A missing intent, or one for another class, fails with the intent shown in the message.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError(type.getSimpleName() + " not started: " + intent);
		T a = Robolectric.buildActivity(type, intent).setup().get();
		waitHttp();
		return a;
	}

	/** Waits (up to 10 s) for the app's own threads and requests until done holds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 10 ms and drains pending work before the condition is checked again.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			waitHttp();
		}
		// Checked once more after the loop, because the deadline can pass between the last check
		// and the clock test.
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** Waits until every request and image load has answered and the main looper has run the callbacks. */
	public static void waitHttp() throws InterruptedException {
		// Idling the looper can run callbacks that start new requests, so the pending count is
		// checked again after each idle and the loop repeats until none are left.
		do {
			while (HttpUtil.pending() > 0) {
				Thread.sleep(5);
			}
			shadowOf(Looper.getMainLooper()).idle();
		} while (HttpUtil.pending() > 0);
	}

	/** Clicks a view a second after the last click, so CommonUtil.isRapidClick lets it through, then waits. */
	public static void click(View v) throws InterruptedException {
		// Moves Robolectric's clock on by one second, so the guard sees enough time since the
		// previous click.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		v.performClick();
		waitHttp();
	}

	/** A registered user the app is logged in as (the account the login cached). */
	public static final class User {
		/**
		 * Read back from the JSON cache that the login filled, so they are the backend's own
		 * values.
		 */
		public final String id, key, token, name, phone, password;
		public final int type;

		User(Activity a, int type, String phone, String password) {
			this.id = PrefsHelper.getJsonCache(a, "UserId");
			this.key = PrefsHelper.getJsonCache(a, "UserKey");
			this.token = PrefsHelper.getJsonCache(a, "MsgToken");
			this.name = PrefsHelper.getJsonCache(a, "NickName");
			this.type = type;
			this.phone = phone;
			this.password = password;
		}

		/** Posts form fields to the backend as this user (UserId and UserKey added); the answer must be a success. */
		public JSONObject post(String path, String... fields) throws Exception {
			// UserId and UserKey become the first two name/value pairs, ahead of the caller's
			// fields.
			String[] all = new String[fields.length + 4];
			all[0] = "UserId";
			all[1] = id;
			all[2] = "UserKey";
			all[3] = key;
			System.arraycopy(fields, 0, all, 4, fields.length);
			JSONObject answer = TestEnv.post(path, all);
			if (!answer.getBoolean("IsSuccess"))
				throw new AssertionError(path + ": " + answer);
			return answer;
		}
	}

	/**
	 * Counts registrations in this JVM, so each login gets a phone number no earlier login used;
	 * the first is 13900000001.
	 */
	private static int phones;

	/**
	 * Registers a user of type 1 (client) or 2 (salesman) in 深圳市 as BasicMsgActivity sends it, then
	 * picks the role in SelectActivity and logs in through LoginActivity. The home screen's intent
	 * stays queued (shadowOf(app).getNextStartedActivity()).
	 */
	public static User login(int type, String name) throws Exception {
		String phone = String.format("139%08d", ++phones), password = "123456";
		JSONObject answer = post("/KKAccount/RegisterUser", "UserName", phone, "Mobile", phone, "Password", Md5Util.md5(password),
				"NickName", name, "Sex", "1", "PlatformName", name + "公司", "Province", "广东省", "City", "深圳市",
				"UserType", String.valueOf(type), "RegisterFrom", "android");
		if (!answer.getBoolean("IsSuccess"))
			throw new AssertionError(answer.toString());
		// Drains every queued start, including an earlier login's home screen, so next() below
		// returns only this login's intents.
		while (next() != null)
			;
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		click(select.findViewById(type == 1 ? R.id.select_client : R.id.select_salesman));
		// The role click queued the login screen's intent, and the screen is built from it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next()).setup().get();
		((EditText) login.findViewById(R.id.phone)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		click(login.findViewById(R.id.login_btn));
		// A successful login finishes the login screen; anything else counts as failure.
		if (!login.isFinishing())
			throw new AssertionError("login failed");
		return new User(login, type, phone, password);
	}

	/** Posts form fields (name, value, ...) to the backend replacement and returns its answer. */
	public static JSONObject post(String path, String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		// The fields array alternates names and values. Names are sent as they are and values
		// URL-encoded in UTF-8. An odd count throws when the missing last value is read.
		for (int i = 0; i < fields.length; i += 2)
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		// The base URL comes from the backend.url system property.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		// The whole body is read and parsed as JSON; an error status makes getInputStream throw an
		// IOException instead.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
