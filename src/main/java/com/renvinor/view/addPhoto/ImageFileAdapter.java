/*
 * Groups every device image by its MediaStore folder name in one query at construction. Rows come
 * newest first, so each folder takes the position of its newest image and its paths stay in
 * newest-first order. getView builds a cell with the newest image as the cover and the folder name
 * with its count. The cell gets a FolderClickListener carrying that folder's paths.
 */
package com.renvinor.view.addPhoto;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One cell per folder of pictures on the device, newest folder first.
 */
public class ImageFileAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Folder name to its image paths; names holds the same keys in first-seen order so a position
	 * can be looked up by index.
	 */
	private final Map<String, ArrayList<String>> folders = new LinkedHashMap<String, ArrayList<String>>();
	private final List<String> names = new ArrayList<String>();
	private final BitmapCache cache = new BitmapCache();

	public ImageFileAdapter(Context context) {
		this.context = context;
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String folder = cursor.getString(0);
				// The first row of a folder creates its empty list and its position; later rows
				// only append.
				if (!folders.containsKey(folder)) {
					folders.put(folder, new ArrayList<String>());
					names.add(folder);
				}
				folders.get(folder).add(cursor.getString(1));
			}
			cursor.close();
		}
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = names.get(position);
		ArrayList<String> paths = folders.get(name);
		// A 100 dp cover, which is 300 px at density 3.
		int size = (int) (100 * context.getResources().getDisplayMetrics().density);
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		ImageView cover = new ImageView(context);
		cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cell.addView(cover, new LinearLayout.LayoutParams(size, size));
		TextView title = new TextView(context);
		title.setText(name + "(" + paths.size() + ")");
		cell.addView(title);
		// Every folder holds at least one path, because it is created only while a row is added.
		// Index 0 therefore exists and is the folder's newest image.
		cache.loadBitmap(cover, null, paths.get(0), null);
		// The listener is set on the whole cell, so a tap on the title also opens the folder.
		cell.setOnClickListener(new FolderClickListener(context, name, paths));
		return cell;
	}
}
