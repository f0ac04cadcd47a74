/*
 * Shared engine for ring spinners: a linear ValueAnimator that runs from 0 to 1 and restarts
 * forever, feeding subclasses through RingUpdateListener. Sizes are set in dp scaled by screen
 * density, and subclasses supply drawing, progress, alpha, colour filter and reset. Redraw
 * requests go to a Drawable.Callback, which must be set before the animator first updates.
 */
package com.renvinor.view.progress;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

@SuppressLint("NewApi")
public abstract class ProgressRingBase {

	private static final Interpolator INTERPOLATOR = new LinearInterpolator();

	private ValueAnimator animator;

	private Drawable.Callback callback;

	protected float width;
	protected float height;

	protected float strokeWidth;
	protected float centerRadius;

	public ProgressRingBase(Context context) {
		initDimensions(context);
		setupAnimator();
	}

	public void start() {
		// Each cycle lasts 1333 ms; the duration is applied on every start.
		animator.setDuration(1333);
		animator.start();
	}

	public void stop() {
		animator.cancel();
		// Cancels first so no further update overwrites the values that reset clears.
		reset();
	}

	public boolean isRunning() {
		return animator.isRunning();
	}

	public void setCallback(Drawable.Callback callback) {
		this.callback = callback;
	}

	protected void invalidate() {
		// Passes null as the drawable; with no callback set this call throws NullPointerException.
		callback.invalidateDrawable(null);
	}

	public abstract void draw(Canvas canvas, Rect bounds);

	public abstract void setAnimationProgress(float progress);

	public abstract void setAlpha(int alpha);

	public abstract void setColorFilter(ColorFilter cf);

	public abstract void reset();

	private void initDimensions(Context context) {
		final DisplayMetrics metrics = context.getResources()
				.getDisplayMetrics();
		// The 56dp box, 2.5dp stroke and 12.5dp radius become pixels, so at density 2 the box is
		// 112 pixels.
		width = 56 * metrics.density;
		height = 56 * metrics.density;
		strokeWidth = 2.5f * metrics.density;
		centerRadius = 12.5f * metrics.density;
	}

	private void setupAnimator() {
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setInterpolator(INTERPOLATOR);
		animator.addUpdateListener(new RingUpdateListener(this));
	}

	protected void addAnimatorListener(Animator.AnimatorListener listener) {
		animator.addListener(listener);
	}

	public float getCenterRadius() {
		return centerRadius;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
