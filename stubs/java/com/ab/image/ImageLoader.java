// Stand-in for the andbase framework's AbImageLoader (com.ab.*, an outside app framework): fetches and decodes real images.
package com.ab.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.ab.http.HttpUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageLoader {

	public interface OnImageListener {
		void onSuccess(ImageView imageView, Bitmap bitmap);

		void onLoading(ImageView imageView);

		void onError(ImageView imageView);

		void onEmpty(ImageView imageView);
	}

	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** Loads url (through backend.url) off the main thread and hands the bitmap to listener there. */
	public void display(final ImageView imageView, final String url, int width, int height,
			final OnImageListener listener) {
		if (url == null || url.trim().length() == 0) {
			listener.onEmpty(imageView);
			return;
		}
		listener.onLoading(imageView);
		imageView.setTag(url);
		// width and height are ignored and nothing is cached, so every call fetches and decodes
		// the full image, unlike AbImageLoader, which scales to the given size and keeps a cache.
		HttpUtil.runAsync(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtil.toBackend(url)).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					}
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				HttpUtil.postToMain(new Runnable() {
					@Override
					public void run() {
						if (!url.equals(imageView.getTag())) {
							return;
						}
						if (result == null) {
							listener.onError(imageView);
						} else {
							listener.onSuccess(imageView, result);
						}
					}
				});
			}
		});
	}
}
