/*
 * Static values shared across the picker screens. AlbumActivity adds itself to activities and uses
 * maxCount as its pick limit.
 */
package com.renvinor.view.addPhoto;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open picker screens and the most photos that may be picked.
 */
public class ActivityRegistry {
	public static List<Activity> activities = new ArrayList<Activity>();
	public static int maxCount = 6;
}
