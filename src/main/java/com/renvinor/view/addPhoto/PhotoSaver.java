/*
 * Writes a bitmap as a JPEG at quality 90 into the shared Pictures directory. A file with the same
 * name is replaced.
 */
package com.renvinor.view.addPhoto;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps camera shots as JPEG files in the shared Pictures folder.
 */
public class PhotoSaver {

	/**
	 * Writes bitmap to Pictures/<name>.jpg. A failure is only printed.
	 */
	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// mkdirs creates the directory when it is missing, and its result is ignored. A directory
		// that still cannot be written surfaces as the IOException below.
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
