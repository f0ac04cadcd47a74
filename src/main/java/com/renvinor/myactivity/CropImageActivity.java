/*
 * Loads the picture named by the PATH extra and shows it. The confirm tap cuts the largest centred
 * square and writes it to the cache directory. The result starts as cancelled and becomes
 * RESULT_OK only after that file is written, so every other exit hands back no path.
 */
package com.renvinor.myactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import com.renvinor.R;
import com.renvinor.util.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：取中间的正方形，保存后把新文件路径（PATH）返回
 */
public class CropImageActivity extends AbActivity implements View.OnClickListener {
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_crop_image);
		setResult(RESULT_CANCELED, new Intent()); // left without cropping: an empty PATH
		((TextView) findViewById(R.id.title)).setText("裁剪图片");
		TextView okView = (TextView) findViewById(R.id.right_tag);
		okView.setText("确定");
		okView.setOnClickListener(this);
		findViewById(R.id.goback).setOnClickListener(this);
		bitmap = AbFileUtil.getBitmapFromSD(new File(getIntent().getStringExtra("PATH")), 0, 0, 0);
		// An unreadable file closes the screen at once, and the cancelled result set above stays
		// in place.
		if (bitmap == null) {
			AbToastUtil.showToast(this, "图片无法读取");
			finish();
			return;
		}
		((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.right_tag) {
			// The side is the shorter edge, and each offset centres it. An 800x600 bitmap gives
			// size 600, x = (800-600)/2 = 100 and y = 0, so the square spans columns 100 to 699.
			int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
			Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
			File file = new File(getCacheDir(), CommonUtil.getTimeStamp() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				square.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				setResult(RESULT_OK, new Intent().putExtra("PATH", file.getPath()));
			} catch (IOException e) {
				// On a write error the result stays RESULT_CANCELED, and the finish below still
				// closes the screen.
				AbToastUtil.showToast(this, "图片保存失败");
			}
		}
		// Runs for every click, so both goback and the confirm tag close the screen.
		finish();
	}
}
