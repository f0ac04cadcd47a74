/*
 * A bare AbActivity subclass that only forwards onCreate to its superclass and sets no content
 * view.
 */
package com.renvinor.activity_salesman;

import android.os.Bundle;

import com.ab.activity.AbActivity;

public class ModelActivity extends AbActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
