// Stand-in for the andbase framework's AbFileUtil (com.ab.*, an outside app framework).
package com.ab.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AbFileUtil {

	/** Reads the bitmap stored in file, scaled to w x h when both are set; null when it can't be read. */
	public static Bitmap getBitmapFromSD(File file, int type, int w, int h) {
		if (file == null || !file.exists()) {
			return null;
		}
		// type is ignored; andbase uses it to choose scaling or cropping.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null && w > 0 && h > 0) {
			bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
		}
		return bitmap;
	}
}
