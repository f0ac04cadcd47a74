/*
 * Full-screen pager preview of the bitmaps in SelectedPhotos.photos, one PhotoImageView page per
 * photo, opening at the page given by the "ID" extra. The page list and the static photo list stay
 * index-aligned, so delete removes the same index from both and hands the shortened list back to
 * the adapter. The send button shows the selected count against ActivityRegistry.maxCount. The
 * back and send buttons reuse the launching intent to open another screen, and the hardware back
 * key picks its target from the "position" extra.
 */
package com.renvinor.view.addPhoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvinor.R;
import com.renvinor.activity_salesman.AddPhotoActivity;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends Activity {
	// 返回按钮
	private Button backButton;
	// 发送按钮
	private Button sendButton;
	// 删除按钮
	private Button deleteButton;
	/* 将当前的索引值赋值为0 */
	int currentIndex = 0;
	/**
	 * Stays null when SelectedPhotos.photos is empty, which the adapter treats as zero pages.
	 */
	private ArrayList<View> pageViews = null;

	public List<Bitmap> selectedBitmaps = new ArrayList<Bitmap>();
	public List<String> selectedPaths = new ArrayList<String>();
	public List<String> selectedIds = new ArrayList<String>();

	private Intent intent;
	/* 上一个界面的位置 */
	private int source;
	// 图片预览ViewPager
	private ViewPagerFixed viewPager;

	private PhotoPagerAdapter pagerAdapter;

	/* 当前上下文环境 */
	private Context context;

	// 当ViewPager中页面的状态发生改变时调用
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_gallery);
		ActivityRegistry.activities.add(this);
		context = GalleryActivity.this;
		backButton = (Button) findViewById(R.id.gallery_back);
		sendButton = (Button) findViewById(R.id.send_button);
		deleteButton = (Button) findViewById(R.id.gallery_del);

		backButton.setOnClickListener(new BackClickListener());
		sendButton.setOnClickListener(new SendClickListener());
		deleteButton.setOnClickListener(new DeleteClickListener());
		// 设置Intent
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		// 获取上一个界面的位置
		String position = intent.getStringExtra("position");
		// The "position" extra must hold a decimal integer; a missing or non-numeric value makes
		// parseInt throw. Only 1 and 2 are acted on, in onKeyDown.
		source = Integer.parseInt(position);

		// 动态设置发送按钮的可用状态和文字显示
		updateSendButton();

		viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Pages are added in list order, so page i shows photos.get(i), the alignment that delete
		// depends on.
		for (int i = 0; i < SelectedPhotos.photos.size(); i++) {
			addPageView(SelectedPhotos.photos.get(i).getBitmap());
		}

		pagerAdapter = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageMargin(getResources().getDimensionPixelOffset(
				R.dimen.ui_10_dip));
		/* 获取点击事件响应的ID */
		int ID = intent.getIntExtra("ID", 0);
		// 跳转到点击事件响应的那个图片
		viewPager.setCurrentItem(ID);
	}

	/**
	 * Creates the list lazily on the first page and gives each page a black background filling the
	 * pager.
	 */
	private void addPageView(Bitmap bitmap) {
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		PhotoImageView galleryImageImageView = new PhotoImageView(this);
		galleryImageImageView.setBackgroundColor(Color.BLACK);
		galleryImageImageView.setImageBitmap(bitmap);

		galleryImageImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pageViews.add(galleryImageImageView);
	}

	public void updateSendButton() {
		// With no photos the button is only disabled and greyed; its text keeps whatever it last
		// showed.
		if (SelectedPhotos.photos.size() > 0) {
			sendButton.setText("完成" + "(" + SelectedPhotos.photos.size() + "/"
					+ ActivityRegistry.maxCount + ")");
			sendButton.setPressed(true);
			sendButton.setClickable(true);
			sendButton.setTextColor(Color.WHITE);
		} else {
			sendButton.setPressed(false);
			sendButton.setClickable(false);
			sendButton.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	/** 实现Gallery显示图片的适配器 */
	class PhotoPagerAdapter extends PagerAdapter {
		private ArrayList<View> pages;
		/**
		 * The count is fixed when the pages are set, so a changed list must go through setPages
		 * before notifyDataSetChanged.
		 */
		private int count;

		public PhotoPagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
			this.count = (pages == null ? 0 : pages.size());
		}

		/* 设置图片列表 */
		public void setPages(ArrayList<View> pages) {
			this.pages = pages;
			this.count = (pages == null ? 0 : pages.size());
		}

		@Override
		public int getCount() {
			return count;
		}

		/**
		 * Returning POSITION_NONE makes the pager drop and rebuild every page on each
		 * notifyDataSetChanged, which delete needs after shifting indices.
		 */
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		/**
		 * Positions are taken modulo count, so with 3 pages position 4 maps to page 1.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPagerFixed) container).removeView(pages.get(position % count));
		}

		public void finishUpdate(View container) {
		}

		/**
		 * Any exception from addView is swallowed, and the page object is returned whether or not
		 * it was attached.
		 */
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPagerFixed) container).addView(pages.get(position
						% count), 0);
			} catch (Exception e) {
			}
			return pages.get(position % count);
		}

		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}

	/**
	 * 删除按钮
	 */
	private class DeleteClickListener implements View.OnClickListener {
		/**
		 * Deleting the last remaining page empties the whole selection, broadcasts
		 * "data.broadcast.action" and closes the screen instead of leaving an empty pager.
		 */
		@Override
		public void onClick(View v) {
			// 如果这个集合只有一个元素的话，删除这一个后，就要跳到上一个界面了
			if (pageViews.size() == 1) {
				// 清空已选择的图片
				SelectedPhotos.photos.clear();
				SelectedPhotos.position=0;
				// 更新显示图片数量
				sendButton.setText("完成" + "(" + SelectedPhotos.photos.size()
						+ "/" + ActivityRegistry.maxCount + ")");

				sendBroadcast(new Intent("data.broadcast.action"));
				GalleryActivity.this.finish();
				return;
			}else {
				// currentIndex indexes both the static photo list and pageViews, so both removals
				// use the same value to keep them aligned.
				SelectedPhotos.photos.remove(currentIndex);
				SelectedPhotos.position--;
				// Detaching every view first means no page from the old list stays attached while
				// the adapter rebuilds all items.
				viewPager.removeAllViews();
				pageViews.remove(currentIndex);
				// Must run before notifyDataSetChanged so getCount reports the new size; deleting
				// index 1 of 3 pages leaves a count of 2.
				pagerAdapter.setPages(pageViews);
				sendButton.setText("完成" + "(" + SelectedPhotos.photos.size()
						+ "/" + ActivityRegistry.maxCount + ")");
				pagerAdapter.notifyDataSetChanged();

			}
		}

	}

	/**
	 * 返回按钮
	 */
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Reusing the launching intent carries its extras, such as "position" and "ID", on to
			// ImageFile. This screen is not finished here.
			intent.setClass(GalleryActivity.this, ImageFile.class);
			startActivity(intent);
		}

	}

	/**
	 * 发送按钮
	 */
	private class SendClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The screen is finished before AddPhotoActivity starts, and the same intent and
			// extras are passed on.
			finish();
			intent.setClass(context, AddPhotoActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so the default back handling never runs. A source other than 1
		// or 2 makes the back key do nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (source == 1) {
				finish();
				intent.setClass(this, AlbumActivity.class);
				startActivity(intent);
			} else if (source == 2) {
				finish();
				intent.setClass(this, ShowAllPhoto.class);
				startActivity(intent);
			}
		}
		return true;
	}
}
