/*
 * A worker thread that decodes one bitmap, stores it in the cache under path, and posts a
 * BitmapShowTask to the cache's handler so the view is set on that handler's thread. Thumbnails
 * are decoded straight from thumbUrl; otherwise the cache's sampled decoding of url is used.
 */
package com.renvinor.view.addPhoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Decodes one picture for BitmapCache.loadBitmap off the main thread.
 */
class BitmapLoadThread extends Thread {
	final BitmapCache cache;
	private final boolean isThumb;
	private final String thumbUrl;
	private final String url;
	private final String path;
	private final BitmapCache.BitmapLoadedListener listener;
	private final ImageView imageView;

	BitmapLoadThread(BitmapCache cache, boolean isThumb, String thumbUrl, String url, String path,
			BitmapCache.BitmapLoadedListener listener, ImageView imageView) {
		this.cache = cache;
		this.isThumb = isThumb;
		this.thumbUrl = thumbUrl;
		this.url = url;
		this.path = path;
		this.listener = listener;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		Bitmap bitmap;
		try {
			bitmap = isThumb ? BitmapFactory.decodeFile(thumbUrl) : cache.decodeSampledBitmap(url);
		} catch (IOException e) {
			e.printStackTrace();
			// When decoding throws, nothing is cached and nothing is posted.
			return;
		}
		cache.putBitmap(path, bitmap);
		cache.handler.post(new BitmapShowTask(imageView, bitmap, url, listener));
	}
}
