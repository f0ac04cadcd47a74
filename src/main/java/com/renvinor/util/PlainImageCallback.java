/*
 * Image loader callback for plain images. It shows the downloaded bitmap unchanged and a gray
 * color while loading. The banner drawable appears on error or when the result is empty.
 */
package com.renvinor.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ab.image.ImageLoader;
import com.renvinor.R;

class PlainImageCallback implements ImageLoader.OnImageListener {

	@Override
	public void onSuccess(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);

	}

	@Override
	public void onLoading(ImageView v) {
		// A color resource id works here because the platform loads it as a solid color drawable.
		v.setImageResource(R.color.register_gray2);
	}

	@Override
	public void onError(ImageView v) {
		v.setImageResource(R.drawable.banner);
	}

	@Override
	public void onEmpty(ImageView v) {
		v.setImageResource(R.drawable.banner);
	}
}
