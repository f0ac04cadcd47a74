/*
 * Keeps decoded bitmaps in a map of soft references keyed by path and uses it to fill image views.
 * loadBitmap prefers the thumbnail path when one is given. It serves a still-live cached bitmap at
 * once; otherwise it blanks the view and starts a BitmapLoadThread with the same arguments.
 * decodeSampledBitmap reads a file twice, first for its size and then scaled down by a power of
 * two.
 */
package com.renvinor.view.addPhoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();

	/**
	 * Soft references let the garbage collector clear bitmaps under memory pressure, so a key can
	 * remain while its bitmap is gone.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static interface BitmapLoadedListener {
		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap,
				Object... args);
	}

	/**
	 * Empty paths and null bitmaps are ignored, and a repeated path replaces the older entry.
	 */
	public void putBitmap(String url, Bitmap bitmap) {
		if (!TextUtils.isEmpty(url) && bitmap != null)
			cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * The cache key is thumbUrl when it is non-empty, else url, but the listener always receives
	 * url as its extra argument.
	 */
	public void loadBitmap(ImageView imageView, String thumbUrl, String url,
			BitmapLoadedListener listener) {
		boolean isThumb = true;
		String path = url;
		if (TextUtils.isEmpty(thumbUrl) && TextUtils.isEmpty(url)) {
			Log.e(tag, "no paths pass in");
			return;
		} else if (!TextUtils.isEmpty(thumbUrl)) {
			path = thumbUrl;
			isThumb = true;
		} else if (!TextUtils.isEmpty(url)) {
			path = url;
			isThumb = false;
		} else
			return;

		if (cache.containsKey(path)) {
			SoftReference<Bitmap> reference = cache.get(path);
			Bitmap bitmap = reference.get();
			// A cleared soft reference falls through to a fresh load, just like a missing key.
			if (bitmap != null) {
				if (listener != null)
					listener.onBitmapLoaded(imageView, bitmap, url);
				imageView.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		}
		// The view is blanked before the thread starts, so it never shows an old image while
		// loading.
		imageView.setImageBitmap(null);

		// start a thread for loading the image
		(new BitmapLoadThread(this, isThumb, thumbUrl, url, path, listener,
				imageView)).start();
	}

	public Bitmap decodeSampledBitmap(String fromFile) throws IOException {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream inputStream = new BufferedInputStream(new FileInputStream(
				new File(fromFile)));
		BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();
		// Calculate inSampleSize
		int maxSize = 512;
		int N;
		int M;
		int tempOpSize = options.outWidth;
		// Counts halvings until the size drops to maxSize or below, starting from one, so N is
		// never below 1. A width of 2000 halves to 1000 (over 512, N becomes 2), then to 500, and
		// the loop stops.
		for (N = 1; (tempOpSize >>= 1) > maxSize; N++)
			;
		tempOpSize = options.outHeight;
		for (M = 1; (tempOpSize >>= 1) > maxSize; M++)
			;
		N = M > N ? M : N;

		// Decode bitmap with inSampleSize set
		inputStream = new BufferedInputStream(new FileInputStream(new File(
				fromFile)));
		// The larger of the two counts wins, and the sample size is 2 raised to it, so it is at
		// least 2. For a 2000-pixel side N is 2, the sample size is 4, and the result is 500
		// pixels wide.
		options.inSampleSize = (int) Math.pow(2, N);
		options.inJustDecodeBounds = false;
		Bitmap getBitmap = BitmapFactory
				.decodeStream(inputStream, null, options);
		inputStream.close();
		return getBitmap;
	}
}
