// Stand-in for the SMS verification SDK (cn.smssdk, an outside sign-in service): codes are made here and logged, not texted.
package cn.smssdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {

	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static synchronized void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/** Makes a six-digit code for the phone, logs it with tag SMSSDK and reports event 2. */
	public static void getVerificationCode(String country, String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		synchronized (SMSSDK.class) {
			codes.put(country + phone, code);
		}
		Log.i("SMSSDK", "code " + code + " sent to +" + country + " " + phone);
		report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	/** Checks code against the last one made for the phone and reports event 3. */
	public static void submitVerificationCode(String country, String phone, String code) {
		String sent;
		synchronized (SMSSDK.class) {
			sent = codes.get(country + phone);
		}
		if (sent != null && sent.equals(code)) {
			HashMap<String, Object> data = new HashMap<String, Object>();
			data.put("country", country);
			data.put("phone", phone);
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
		} else {
			report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable(
					"{\"status\":468,\"description\":\"验证码错误\",\"detail\":\"wrong verification code\"}"));
		}
	}

	/**
	 * Every handler runs on the calling thread before getVerificationCode or
	 * submitVerificationCode returns, unlike the real SDK, which contacts its server and calls
	 * afterEvent later from a background thread.
	 */
	private static void report(int event, int result, Object data) {
		List<EventHandler> targets;
		synchronized (SMSSDK.class) {
			targets = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : targets) {
			handler.afterEvent(event, result, data);
		}
	}
}
