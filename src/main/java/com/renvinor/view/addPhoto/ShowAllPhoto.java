/*
 * Shows one folder's pictures with AlbumActivity's grid: it sets the source marker before the base
 * setup runs, titles the header from the intent's folderName extra and hands back the intent's
 * paths list.
 */
package com.renvinor.view.addPhoto;

import android.os.Bundle;
import android.widget.TextView;

import com.renvinor.R;

import java.util.List;

/**
 * The album grid for one folder picked in ImageFile.
 */
public class ShowAllPhoto extends AlbumActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		source = "2";
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.headerTitle)).setText(getIntent().getStringExtra("folderName"));
	}

	@Override
	protected List<String> loadPaths() {
		return getIntent().getStringArrayListExtra("paths");
	}
}
