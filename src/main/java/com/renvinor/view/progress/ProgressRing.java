/*
 * Draws an arc whose trims and rotation are fractions of a full turn, multiplied by 360 in draw.
 * Within one animator cycle, progress up to 0.5 moves the start trim and progress above 0.5 moves
 * the end trim, both from values stored at the last repeat. Above 0.8 the colour blends toward the
 * next one. The whole canvas is also turned by groupRotation. At each repeat RingAnimatorListener
 * stores the current values as the new originals, advances the colour and bumps rotationCount, so
 * consecutive cycles join without a jump.
 */
package com.renvinor.view.progress;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public class ProgressRing extends ProgressRingBase {

	private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

	private static final int[] COLORS = new int[] { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF };

	private int[] colors;
	private int color;
	private int colorIndex;
	private float rotation;
	/**
	 * These three fields are package-private so RingAnimatorListener can read and set them at each
	 * repeat.
	 */
	float startTrim;
	float endTrim;
	float rotationCount;
	private float groupRotation;

	/**
	 * Distance from the bounds edge to the arc's centre line, set once in setupPaint from the base
	 * 56dp box.
	 */
	private float strokeInset;

	/**
	 * Values captured at the start of the current cycle; setAnimationProgress always offsets from
	 * these, not from the live fields.
	 */
	private float storedStartTrim;
	private float storedEndTrim;
	private float storedRotation;

	private final Paint paint = new Paint();

	private final RectF arcBounds = new RectF();

	@SuppressLint("NewApi")
	private final Animator.AnimatorListener animatorListener = new RingAnimatorListener(this);

	public ProgressRing(Context context) {
		super(context);
		setupPaint();
		addAnimatorListener(animatorListener);
	}

	private void setupPaint() {
		// The ring starts on the first entry of the shared COLORS array.
		colors = COLORS;
		paint.setAntiAlias(true);
		paint.setStrokeWidth(getStrokeWidth());
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		setColorIndex(0);
		setInsets((int) getWidth(), (int) getHeight());
	}

	@Override
	public void draw(Canvas canvas, Rect bounds) {
		paint.setColor(color);
		int count = canvas.save();
		canvas.rotate(groupRotation, bounds.exactCenterX(),
				bounds.exactCenterY());

		RectF arcBounds = this.arcBounds;
		arcBounds.set(bounds);
		arcBounds.inset(strokeInset, strokeInset);

		// Equal trims would give a zero sweep, so startTrim is pushed one step angle ahead; draw
		// itself modifies this field.
		if (startTrim == endTrim) {
			startTrim = endTrim + getStepAngle();
		}

		float startAngle = (rotation + startTrim) * 360;
		// rotation cancels out, so the sweep is (endTrim - startTrim) * 360. With startTrim 0.3
		// and endTrim 0.1 it is -72, an arc drawn backwards.
		float sweepAngle = (rotation + endTrim) * 360 - startAngle;
		canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
		canvas.restoreToCount(count);
	}

	@Override
	public void setAnimationProgress(float progress) {
		final float stepAngle = getStepAngle();
		final float originalEndTrim = storedEndTrim;
		final float originalStartTrim = storedStartTrim;
		final float originalRotation = storedRotation;

		updateColor(progress);

		if (progress <= 0.5f) {
			// The first half maps progress 0 to 0.5 onto 0 to 1 for the interpolator, so the start
			// trim can advance by up to 0.8 minus the step angle.
			float trim = INTERPOLATOR.getInterpolation(progress / 0.5f);
			startTrim = originalStartTrim + trim * (0.8f - stepAngle);
		}

		if (progress > 0.5f) {
			float trim = INTERPOLATOR.getInterpolation((progress - 0.5f) / 0.5f);
			endTrim = originalEndTrim + trim * (0.8f - stepAngle);
		}

		// rotationCount runs 0 to 4, giving offsets of 0, 216, 432, 648 and 864 degrees. At
		// progress 1 with count k the angle is 216(k+1), which is exactly where the next cycle
		// starts. The wrap from 4 back to 0 spans 1080 degrees, three whole turns, so it is
		// seamless.
		groupRotation = progress * 216 + 1080 * (rotationCount / 5);
		// Over one full cycle the arc drifts a further quarter turn from its stored rotation.
		rotation = originalRotation + 0.25f * progress;
		invalidate();
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidate();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
		invalidate();
	}

	public void reset() {
		resetOriginals();
	}

	public void setColor(int col) {
		this.color = col;
	}

	/**
	 * index must lie within colors, because the colour is read straight from the array.
	 */
	public void setColorIndex(int index) {
		this.colorIndex = index;
		this.color = colors[this.colorIndex];
	}

	public int getNextColor() {
		return colors[getNextColorIndex()];
	}

	private int getNextColorIndex() {
		return (colorIndex + 1) % colors.length;
	}

	public void advanceColor() {
		setColorIndex(getNextColorIndex());
	}

	public void setStartTrim(float startTrim) {
		this.startTrim = startTrim;
		invalidate();
	}

	public void setEndTrim(float endTrim) {
		this.endTrim = endTrim;
		invalidate();
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		invalidate();
	}

	/**
	 * With a positive centre radius the inset puts the arc at that radius. At density 1, 56 / 2 -
	 * 12.5 = 15.5. Otherwise half the stroke width, rounded up, keeps the stroke inside the
	 * bounds.
	 */
	public void setInsets(int width, int height) {
		final float minEdge = Math.min(width, height);
		final float insets;
		if (getCenterRadius() <= 0 || minEdge < 0) {
			insets = (float) Math.ceil(getStrokeWidth() / 2.0f);
		} else {
			insets = minEdge / 2.0f - getCenterRadius();
		}
		this.strokeInset = insets;
	}

	/**
	 * Called by RingAnimatorListener at each repeat, before startTrim is overwritten, so the
	 * stored start is the previous cycle's value.
	 */
	final void storeOriginals() {
		this.storedStartTrim = startTrim;
		this.storedEndTrim = endTrim;
		this.storedRotation = rotation;
	}

	/**
	 * Zeroes both the stored and the live values so the next start begins from an empty arc; base
	 * stop reaches this through reset.
	 */
	private void resetOriginals() {
		storedStartTrim = 0;
		storedEndTrim = 0;
		storedRotation = 0;
		setStartTrim(0);
		setEndTrim(0);
		setRotation(0);
	}

	private int getStartColor() {
		return colors[colorIndex];
	}

	/**
	 * The stroke width divided by the circumference, converted with toRadians. Both inputs scale
	 * with density, so at density 1 this is about 0.0318 * pi / 180, roughly 0.00056.
	 */
	private float getStepAngle() {
		return (float) Math.toRadians(getStrokeWidth()
				/ (2 * Math.PI * getCenterRadius()));
	}

	private void updateColor(float progress) {
		if (progress > 0.8f) {
			// The last fifth of the cycle maps to a fraction from 0 to about 1; at progress 0.9
			// the fraction is about 0.5.
			setColor(interpolateColor((progress - 0.8f) / 0.19999999f,
					getStartColor(), getNextColor()));
		}
	}

	/**
	 * Each channel moves from start toward end by the fraction, truncated toward zero. Red to
	 * green at 0.5 gives red 255 + (int)(-127.5) = 128 and green 127.
	 */
	private int interpolateColor(float fraction, int startColor, int endColor) {
		int alpha = ((startColor >> 24) & 0xff);
		int red = ((startColor >> 16) & 0xff);
		int green = ((startColor >> 8) & 0xff);
		int blue = ((startColor) & 0xFF);
		alpha += (int) (fraction * (((endColor >> 24) & 0xff) - alpha));
		red += (int) (fraction * (((endColor >> 16) & 0xff) - red));
		green += (int) (fraction * (((endColor >> 8) & 0xff) - green));
		blue += (int) (fraction * (((endColor) & 0xff) - blue));
		return (alpha << 24) | (red << 16) | (green << 8) | blue;
	}
}
