// Stand-in for the RongCloud IM kit's picture plugin (io.rong.*, an outside IM library).
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;

/** "图片": opens the system picture picker (picture messages are not modelled in-process). */
public class ImageInputProvider extends InputProvider.ExtendProvider {

	public ImageInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public Drawable obtainPluginDrawable(Context context) {
		return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
	}

	@Override
	public CharSequence obtainPluginTitle(Context context) {
		return "图片";
	}

	@Override
	public void onPluginClick(View view) {
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
	}
}
