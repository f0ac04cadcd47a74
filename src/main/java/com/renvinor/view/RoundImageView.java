/*
 * Adds only a constructor; all clipping and drawing come from CircleImageView.
 */
package com.renvinor.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round head image in list rows; the same view as CircleImageView.
 */
public class RoundImageView extends CircleImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
