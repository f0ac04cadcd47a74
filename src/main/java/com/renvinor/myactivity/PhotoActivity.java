/*
 * Shows one chat picture by handing the photo and thumbnail Uris from the intent to a
 * PhotoFragment placed in the photo_fragment container.
 */
package com.renvinor.myactivity;

import android.net.Uri;
import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.renvinor.R;

import io.rong.imkit.tools.PhotoFragment;

/**
 * 查看聊天中的图片
 */
public class PhotoActivity extends AbActivity {
	Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_photo);
		PhotoFragment photoFragment = new PhotoFragment();
		// The Uris and the callback are handed over before the commit below adds the fragment.
		photoFragment.initPhoto((Uri) getIntent().getParcelableExtra("photo"), (Uri) getIntent().getParcelableExtra("thumbnail"),
				new PhotoDownloadCallback(this));
		getSupportFragmentManager().beginTransaction().add(R.id.photo_fragment, photoFragment).commit();
	}
}
