/*
 * A photo picker screen. onCreate loads every image path from MediaStore, newest first, and shows
 * them in a grid. Taps toggle entries in the static SelectedPhotos lists, which other picker
 * screens also read and change. A new pick is refused once ActivityRegistry.maxCount is reached,
 * and a sampled bitmap is decoded for each pick. Finish, cancel and back all start
 * AddPhotoActivity and finish this screen, but only cancel clears the selection. A non-exported
 * broadcast receiver refreshes the grid and counter while the screen lives.
 */
package com.renvinor.view.addPhoto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.activity_salesman.AddPhotoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of every picture on the device; picks go to SelectedPhotos.
 */
public class AlbumActivity extends Activity {
	/* 本界面对GalleryActivity的返回来源 */
	protected String source = "1";
	/**
	 * Paths returned by loadPaths; a grid position indexes straight into this list.
	 */
	protected List<String> paths;
	private PictureAdapter adapter;
	private Button finishButton;
	private final BitmapCache cache = new BitmapCache();
	private final BroadcastReceiver refreshReceiver = new RefreshReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		// Registers this screen in the shared list of open picker screens.
		ActivityRegistry.activities.add(this);
		paths = loadPaths();
		((TextView) findViewById(R.id.headerTitle)).setText("选择图片");
		GridView gridView = (GridView) findViewById(R.id.album_grid);
		adapter = new PictureAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PictureClickListener());
		finishButton = (Button) findViewById(R.id.send_button);
		ButtonClickListener buttonListener = new ButtonClickListener();
		finishButton.setOnClickListener(buttonListener);
		findViewById(R.id.cancel).setOnClickListener(buttonListener);
		findViewById(R.id.album_preview).setOnClickListener(buttonListener);
		findViewById(R.id.album_folders).setOnClickListener(buttonListener);
		// Listens for "data.broadcast.action"; RECEIVER_NOT_EXPORTED keeps broadcasts from other
		// apps out. The matching unregister is in onDestroy.
		registerReceiver(refreshReceiver, new IntentFilter("data.broadcast.action"), Context.RECEIVER_NOT_EXPORTED);
		// Set once at start so the label shows any picks carried over from earlier.
		updateFinishButton();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * Paths of the pictures shown.
	 */
	protected List<String> loadPaths() {
		List<String> list = new ArrayList<String>();
		// Only the DATA column is read, newest first. A null cursor leaves the list empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Linear search of the picked items by path, returning null when the path is not picked. Items
	 * with no path never match.
	 */
	private PhotoItem selectedItem(String path) {
		for (PhotoItem item : SelectedPhotos.photos) {
			if (path.equals(item.getPath())) {
				return item;
			}
		}
		return null;
	}

	private void updateFinishButton() {
		// Two picks with the default maximum give "完成(2/6)".
		finishButton.setText("完成" + "(" + SelectedPhotos.photos.size() + "/" + ActivityRegistry.maxCount + ")");
	}

	/**
	 * Both lists are cleared together so they stay in step.
	 */
	private void backToAddPhoto(boolean keepSelection) {
		if (!keepSelection) {
			SelectedPhotos.photos.clear();
			SelectedPhotos.selectedPaths.clear();
		}
		startActivity(new Intent(this, AddPhotoActivity.class));
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back keeps the selection, as the finish button does.
			backToAddPhoto(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 图片格子：缩略图和勾选框 */
	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each cell is a quarter of the grid's width, so 1080 px gives 270 px. Before the grid
			// is laid out its width is 0, and 200 px is used instead.
			int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 200;
			// A new cell is built on every call; convertView is not reused.
			FrameLayout cell = new FrameLayout(AlbumActivity.this);
			ImageView picture = new ImageView(AlbumActivity.this);
			picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(picture, new FrameLayout.LayoutParams(size, size));
			CheckBox check = new CheckBox(AlbumActivity.this);
			// Neither clickable nor focusable, so taps reach the grid's item click listener.
			check.setClickable(false);
			check.setFocusable(false);
			// The check state is recomputed from SelectedPhotos on each call, so
			// notifyDataSetChanged shows every toggle.
			check.setChecked(selectedItem(paths.get(position)) != null);
			cell.addView(check);
			cache.loadBitmap(picture, null, paths.get(position), null);
			return cell;
		}
	}

	/** 点击图片：勾选或取消 */
	private class PictureClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			String path = paths.get(position);
			PhotoItem item = selectedItem(path);
			// An already picked path is removed from both lists.
			if (item != null) {
				SelectedPhotos.photos.remove(item);
				SelectedPhotos.selectedPaths.remove(path);
			} else if (SelectedPhotos.photos.size() >= ActivityRegistry.maxCount) {
				// With the maximum already picked, a tap on a new picture only shows this toast.
				AbToastUtil.showToast(AlbumActivity.this, "最多选择" + ActivityRegistry.maxCount + "张图片");
				return;
			} else {
				item = new PhotoItem();
				item.setPath(path);
				// The bitmap is decoded before anything is added, so a decoding failure leaves the
				// selection unchanged.
				try {
					item.setBitmap(cache.decodeSampledBitmap(path));
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
				SelectedPhotos.photos.add(item);
				SelectedPhotos.selectedPaths.add(path);
			}
			// Redraws the check marks and the counter after any change.
			adapter.notifyDataSetChanged();
			updateFinishButton();
		}
	}

	/** 完成、取消、预览和相册按钮 */
	private class ButtonClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.send_button:
					backToAddPhoto(true);
					break;
				case R.id.cancel:
					backToAddPhoto(false);
					break;
				// Preview opens GalleryActivity only when something is picked, passing source as
				// "position" and a starting index of 0 as "ID".
				case R.id.album_preview:
					if (SelectedPhotos.photos.size() > 0) {
						Intent intent = new Intent(AlbumActivity.this, GalleryActivity.class);
						intent.putExtra("position", source);
						intent.putExtra("ID", 0);
						startActivity(intent);
					}
					break;
				case R.id.album_folders:
					startActivity(new Intent(AlbumActivity.this, ImageFile.class));
					break;
			}
		}
	}

	/** GalleryActivity删除了最后一张图片后刷新勾选状态 */
	private class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears selectedPaths, then redraws the grid and the counter from
			// SelectedPhotos.photos.
			SelectedPhotos.selectedPaths.clear();
			adapter.notifyDataSetChanged();
			updateFinishButton();
		}
	}
}
