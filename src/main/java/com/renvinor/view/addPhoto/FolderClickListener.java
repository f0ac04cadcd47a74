/*
 * Holds one folder's name and path list. On click it starts ShowAllPhoto with them as the
 * "folderName" and "paths" extras.
 */
package com.renvinor.view.addPhoto;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Folder cell of ImageFile: opens ShowAllPhoto with the folder's pictures.
 */
class FolderClickListener implements View.OnClickListener {
	private final Context context;
	private final String name;
	private final ArrayList<String> paths;

	FolderClickListener(Context context, String name, ArrayList<String> paths) {
		this.context = context;
		this.name = name;
		this.paths = paths;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, ShowAllPhoto.class);
		intent.putExtra("folderName", name);
		// paths is declared as an ArrayList because putStringArrayListExtra accepts only that
		// type.
		intent.putStringArrayListExtra("paths", paths);
		context.startActivity(intent);
	}
}
