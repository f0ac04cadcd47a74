/*
 * Resolves each img source from Html.fromHtml as a drawable resource name in the activity's own
 * package and returns it at its natural size.
 */
package com.renvinor.activity_salesman;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Images of the agreement text: an img source names a drawable of the app; others show nothing.
 */
class ProtocolImageGetter implements Html.ImageGetter {
	final Activity activity;

	ProtocolImageGetter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		// getIdentifier gives 0 when no drawable has that name, and that is the case turned into
		// null.
		int id = activity.getResources().getIdentifier(source, "drawable", activity.getPackageName());
		if (id == 0)
			return null;
		Drawable drawable = activity.getResources().getDrawable(id);
		// Html draws the image inside these bounds, so without them it would have zero size.
		// Intrinsic dimensions keep it unscaled.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		return drawable;
	}
}
