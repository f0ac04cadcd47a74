/*
 * A mutable holder pairing a decoded bitmap with its file path; both are null until set.
 * AlbumActivity matches picks by the path.
 */
package com.renvinor.view.addPhoto;

import android.graphics.Bitmap;

/**
 * One picked photo; the path is set when it was picked from the album.
 */
public class PhotoItem {
	private Bitmap bitmap;
	private String path;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
