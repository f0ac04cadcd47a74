/*
 * A Runnable posted by BitmapLoadThread; all its fields are fixed at creation and used once in
 * run.
 */
package com.renvinor.view.addPhoto;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Main-thread end of BitmapLoadThread: tells the listener, if any, then shows the bitmap.
 */
class BitmapShowTask implements Runnable {
	private final ImageView imageView;
	private final Bitmap bitmap;
	private final String url;
	private final BitmapCache.BitmapLoadedListener listener;

	BitmapShowTask(ImageView imageView, Bitmap bitmap, String url, BitmapCache.BitmapLoadedListener listener) {
		this.imageView = imageView;
		this.bitmap = bitmap;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		// The listener is called before setImageBitmap, so at that moment the view still shows its
		// previous image. The bitmap is set whether or not a listener was given.
		if (listener != null) {
			listener.onBitmapLoaded(imageView, bitmap, url);
		}
		imageView.setImageBitmap(bitmap);
	}
}
