/*
 * Album picker that shows an ImageFileAdapter grid under the title "选择相册" and registers itself in
 * ActivityRegistry.activities. Cancel clears SelectedPhotos.photos before opening
 * AddPhotoActivity. The hardware back key opens the same screen but keeps the selection.
 */
package com.renvinor.view.addPhoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.renvinor.R;
import com.renvinor.activity_salesman.AddPhotoActivity;

public class ImageFile extends Activity {
	/* 选择文件夹的界面 */
	private Button cancelButton;
	// 适配器
	private ImageFileAdapter adapter;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);
		ActivityRegistry.activities.add(this);
		context = ImageFile.this;
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelClickListener());
		GridView gridView = (GridView) findViewById(R.id.fileGridView);
		TextView textView = (TextView) findViewById(R.id.headerTitle);
		textView.setText("选择相册");

		adapter = new ImageFileAdapter(ImageFile.this);
		gridView.setAdapter(adapter);

	}

	/***
	 * 取消按钮的点击事件
	 */
	private class CancelClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clearing happens before navigation, so AddPhotoActivity starts with an empty
			// selection.
			SelectedPhotos.photos.clear();
			Intent intent = new Intent();
			intent.setClass(context, AddPhotoActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike cancel, the selection is kept, and a fresh intent means no extras are passed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent();
			i.setClass(context, AddPhotoActivity.class);
			startActivity(i);
		}
		// Every key is consumed, so this screen is never finished by the default back behaviour.
		return true;
	}

}
