/*
 * Static helpers shared by screens and services. They build request params from the cached login,
 * show the loading dialog and filter clicks, and convert comma lists between dictionary codes and
 * labels. They also give plan-state texts and colours and size list views to their rows. The
 * converters split on commas, trim and skip empty parts through splitLabels. Two static fields
 * keep state across calls: the last click time and the last time stamp handed out.
 */
package com.renvinor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ab.http.AbRequestParams;
import com.ab.util.AbDialogUtil;
import com.renvinor.dict.CollateralType;
import com.renvinor.dict.CreditProduct;
import com.renvinor.dict.ProofType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类。
 */
public class CommonUtil {

	/** Plan states 1-6: pending, accepted, loaned, paid, failed, refused. */
	private static final String[] PLAN_STATES = { "", "待确认", "已同意", "已放款", "已完成", "放款失败", "已拒绝" };
	/**
	 * Parallel to PLAN_STATES: index 0 is the grey used for any out-of-range state, and 1-6 hold
	 * one opaque ARGB colour per state.
	 */
	private static final int[] STATE_COLORS = { 0xffcccccc, 0xfff6a00c, 0xff2196f3, 0xff4caf50, 0xff808080,
			0xfff44336, 0xff555555 };

	/**
	 * One value for the whole process, so clicks on different buttons count against each other.
	 */
	private static long lastClickTime;
	/**
	 * Last value handed out by getTimeStamp; only read and written under that method's class lock.
	 */
	private static long lastTimeStamp;

	/**
	 * Request params holding the signed-in user's UserId and UserKey, as the login handlers cache
	 * them.
	 */
	public static AbRequestParams buildUserParams(Context context) {
		AbRequestParams params = new AbRequestParams();
		params.put("UserId", PrefsHelper.getJsonCache(context, "UserId"));
		params.put("UserKey", PrefsHelper.getJsonCache(context, "UserKey"));
		return params;
	}

	public static String getUserId(Context context) {
		return PrefsHelper.getJsonCache(context, "UserId");
	}

	/** Shows the loading dialog; the callbacks' finish removes it with AbDialogUtil.removeDialog(context). */
	public static void showLoadingView(Context context) {
		AbDialogUtil.showLoadDialog(context, "加载中...");
	}

	/** True when the previous call was less than 800 ms ago. */
	public static boolean isRapidClick() {
		long now = SystemClock.elapsedRealtime();
		long last = lastClickTime;
		lastClickTime = now;
		// The first call, where last is 0, is never rapid. Calls at 1000 ms and 1500 ms make the
		// second one true, and calls at 1000 and 1900 make it false. The time is stored even when
		// the result is true, so a steady stream of fast clicks keeps returning true.
		return last != 0 && now - last > 0 && now - last < 800;
	}

	/** Current time in milliseconds, as a file name; never the same twice. */
	public static synchronized String getTimeStamp() {
		long now = System.currentTimeMillis();
		// If the clock has not moved on, or went back, the previous stamp plus one is used: two
		// calls in millisecond 5000 give "5000" and then "5001".
		lastTimeStamp = now > lastTimeStamp ? now : lastTimeStamp + 1;
		return String.valueOf(lastTimeStamp);
	}

	/**
	 * An empty list gives ""; a null item is appended as "null".
	 */
	public static String joinWithComma(List<String> items) {
		StringBuilder joined = new StringBuilder();
		for (String item : items) {
			if (joined.length() > 0) {
				joined.append(',');
			}
			joined.append(item);
		}
		return joined.toString();
	}

	/** Indexes of the checked boxes, e.g. "0,2". */
	public static String joinCheckedIndexes(List<CheckBox> boxes) {
		List<String> indexes = new ArrayList<String>();
		for (int index = 0; index < boxes.size(); index++) {
			if (boxes.get(index).isChecked()) {
				indexes.add(String.valueOf(index));
			}
		}
		return joinWithComma(indexes);
	}

	/** Index of the checked button, or "" when none is checked. */
	public static String getCheckedRadioIndex(List<RadioButton> radios) {
		for (int index = 0; index < radios.size(); index++) {
			if (radios.get(index).isChecked()) {
				return String.valueOf(index);
			}
		}
		return "";
	}

	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		return PngCompressor.compressToPng(bitmap, false);
	}

	/** First number in text, e.g. the id in front of a picked list entry; "" when there is none. */
	public static String extractFirstNumber(String text) {
		// \d covers ASCII digits only; e.g. "12 abc 7" gives "12". Signs are not part of the
		// number.
		Matcher matcher = Pattern.compile("\\d+").matcher(text);
		return matcher.find() ? matcher.group() : "";
	}

	/** Makes typed amounts readable by Double.valueOf: "" gives "0", ".5" gives "0.5". */
	public static String normalizeDecimal(String text) {
		// Only surrounding whitespace is trimmed; signs and other characters pass through, e.g.
		// "-.5" stays "-.5".
		String number = text.trim();
		if (number.length() == 0) {
			return "0";
		}
		return number.startsWith(".") ? "0" + number : number;
	}

	/** Comma list of collateral codes to their labels. */
	public static String toCategoryNames(String codes) {
		List<String> labels = new ArrayList<String>();
		// parseCodes drops non-numeric parts, so "1,x,3" looks up only 1 and 3; codes whose label
		// is null are left out.
		for (Integer code : parseCodes(codes)) {
			addLabel(labels, CollateralType.labelFromCode(code));
		}
		return joinWithComma(labels);
	}

	/** Comma list of collateral labels to their codes. */
	public static String toCategoryIds(String labels) {
		List<String> codes = new ArrayList<String>();
		for (String label : splitLabels(labels)) {
			// Every non-empty label is kept, whatever codeFromLabel returns for it.
			codes.add(String.valueOf(CollateralType.codeFromLabel(label)));
		}
		return joinWithComma(codes);
	}

	/** Comma list of credit product codes to their labels. */
	public static String toPlanNames(String codes) {
		List<String> labels = new ArrayList<String>();
		for (Integer code : parseCodes(codes)) {
			addLabel(labels, CreditProduct.labelFromCode(code));
		}
		return joinWithComma(labels);
	}

	/** Comma list of credit product labels to their codes. */
	public static String toPlanIds(String labels) {
		List<String> codes = new ArrayList<String>();
		for (String label : splitLabels(labels)) {
			codes.add(String.valueOf(CreditProduct.codeFromLabel(label)));
		}
		return joinWithComma(codes);
	}

	/** Comma list of proof codes (a product's conditions) to their labels. */
	public static String toStatusNames(String codes) {
		List<String> labels = new ArrayList<String>();
		for (Integer code : parseCodes(codes)) {
			addLabel(labels, ProofType.labelFromCode(code));
		}
		return joinWithComma(labels);
	}

	public static String getPlanStatusText(int state) {
		// 0, negatives and values above 6 give ""; e.g. 3 gives the loaned text.
		return state > 0 && state < PLAN_STATES.length ? PLAN_STATES[state] : "";
	}

	/** A round mark in the colour of the plan state. */
	public static void setStatusIcon(ImageView imageView, int state) {
		GradientDrawable mark = new GradientDrawable();
		mark.setShape(GradientDrawable.OVAL);
		// Out-of-range states fall back to index 0's grey, so any int picks a colour.
		mark.setColor(STATE_COLORS[state > 0 && state < STATE_COLORS.length ? state : 0]);
		imageView.setImageDrawable(mark);
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int index = 0; index < adapter.getCount(); index++) {
			// Each row is inflated fresh, with no recycled view, and measured with width and
			// height spec 0, which is unspecified mode.
			View item = adapter.getView(index, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 50 px with 2 px dividers give 150 + 4 = 154.
		params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	public static String getVersionName(Context context) {
		try {
			// Any failure, including a missing package, gives "".
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	private static List<Integer> parseCodes(String codes) {
		List<Integer> parsed = new ArrayList<Integer>();
		for (String code : splitLabels(codes)) {
			// The pattern must match the whole part, so "-1" and "2a" are skipped; a digit string
			// too large for an int still throws NumberFormatException from Integer.valueOf.
			if (code.matches("\\d+")) {
				parsed.add(Integer.valueOf(code));
			}
		}
		return parsed;
	}

	private static List<String> splitLabels(String text) {
		List<String> parts = new ArrayList<String>();
		if (text != null) {
			// split drops trailing empty strings and the check drops blank parts, so " a, ,b,"
			// gives [a, b]; null text gives an empty list.
			for (String part : text.split(",")) {
				if (part.trim().length() > 0) {
					parts.add(part.trim());
				}
			}
		}
		return parts;
	}

	private static void addLabel(List<String> labels, String label) {
		if (label != null) {
			labels.add(label);
		}
	}
}
