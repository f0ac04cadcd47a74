/*
 * Static lists read and changed from several screens. AlbumActivity always adds or removes an item
 * and its path together.
 */
package com.renvinor.view.addPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for upload (at most 6), shared by the picker screens.
 */
public class SelectedPhotos {
	public static List<PhotoItem> photos = new ArrayList<PhotoItem>();
	public static List<String> selectedPaths = new ArrayList<String>();
	public static int position = 0;
	public static int loadedCount = 0;
}
