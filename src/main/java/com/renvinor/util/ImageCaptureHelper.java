/*
 * Offers a bottom popup with camera, album and cancel entries and starts the chosen picker with
 * startActivityForResult. The calling activity then gets the picture in onActivityResult under
 * REQUEST_CAMERA or REQUEST_ALBUM. initPhotoPopup must run first, since it stores the context that
 * FilePathUtils.getPathFromUri needs. Before the camera starts, its output file is written into
 * FilePathUtils' static fields, so the result handler reads the picture from there. The album
 * instead returns a content Uri, which getPathFromUri resolves.
 */
package com.renvinor.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

/**
 * 头像、证件等图片的选取：拍照以 3023 返回，相册以 3021 返回。
 */
public class ImageCaptureHelper {

	public static final int REQUEST_ALBUM = 3021;
	public static final int REQUEST_CAMERA = 3023;

	public static void initPhotoPopup(Activity activity, View anchor) {
		// The application context is kept, not the activity.
		FilePathUtils.context = activity.getApplicationContext();
		LinearLayout menu = new LinearLayout(activity);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setBackgroundColor(Color.WHITE);
		// The last argument makes the popup focusable; it spans the full width and sizes to its
		// entries.
		PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		addItem(menu, "拍照", new PhotoPopupListener(activity, popup, REQUEST_CAMERA));
		addItem(menu, "相册", new PhotoPopupListener(activity, popup, REQUEST_ALBUM));
		// Request code 0 matches neither picker, so this entry only dismisses the popup.
		addItem(menu, "取消", new PhotoPopupListener(activity, popup, 0));
		popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	private static void addItem(LinearLayout menu, String text, View.OnClickListener listener) {
		TextView item = new TextView(menu.getContext());
		item.setText(text);
		item.setGravity(Gravity.CENTER);
		item.setPadding(0, 30, 0, 30);
		item.setOnClickListener(listener);
		menu.addView(item);
	}

	static void openCamera(Activity activity) {
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// getExternalFilesDir gives null when external storage is unavailable; the internal files
		// dir is the fallback.
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		dir.mkdirs();
		// getTimeStamp never repeats within the process, so a new shot does not overwrite an
		// earlier file.
		FilePathUtils.cameraFile = new File(dir, "camera_" + CommonUtil.getTimeStamp() + ".jpg");
		// All four fields point at this one shot, replacing any earlier picture.
		FilePathUtils.photoFile = FilePathUtils.cameraFile;
		FilePathUtils.cameraUri = Uri.fromFile(FilePathUtils.cameraFile);
		FilePathUtils.cropUri = FilePathUtils.cameraUri;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera app writes the full image to this Uri rather than returning
		// a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FilePathUtils.cameraUri);
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	static void openAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_ALBUM);
	}

	/**
	 * The last camera picture (all four fields name it) and the path behind a gallery Uri.
	 */
	public static class FilePathUtils {
		static Context context;
		public static File cameraFile;
		public static File photoFile;
		public static Uri cameraUri;
		public static Uri cropUri;

		/** File path of a content:// image Uri, or null when it can't be found. */
		public static String getPathFromUri(Uri uri) {
			// Null until initPhotoPopup has run.
			if (context == null) {
				return null;
			}
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor == null) {
				return null;
			}
			// Only the first row's DATA column is read; no row gives null.
			String path = cursor.moveToFirst() ? cursor.getString(0) : null;
			cursor.close();
			return path;
		}
	}
}
