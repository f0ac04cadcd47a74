/*
 * Draws 27 index labels stacked in equal cells down the view and turns a finger press or drag into
 * the label under it. Each newly touched label is reported once, and the end of the gesture is
 * reported separately, so a list can jump to that section.
 */
package com.renvinor.view.indexView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (and "#") side bar of the phone book.
 */
public class QuickIndexView extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterTouchListener listener;
	private int touched = -1;

	public interface OnLetterTouchListener {
		void onLetterTouched(String letter);

		void onTouchEnd();
	}

	public QuickIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnIndexChangedListener(OnLetterTouchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label gets an equal slice of the height; the text is 70% of the slice high and its
		// baseline sits 80% of the way down the slice.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(cell * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// Maps y to a cell: with a height of 540, y = 100 gives 100 * 27 / 540 = 5, the
				// label "F". max(1, ...) keeps a zero height from dividing by zero, and the clamp
				// keeps drags above or below the view on "A" or "#".
				int index = (int) (event.getY() * LETTERS.length / Math.max(1, getHeight()));
				index = Math.max(0, Math.min(LETTERS.length - 1, index));
				if (index != touched) {
					touched = index;
					if (listener != null) {
						listener.onLetterTouched(LETTERS[index]);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Cleared so the next gesture reports its first label even when it is the same
				// label as before.
				touched = -1;
				if (listener != null) {
					listener.onTouchEnd();
				}
				break;
		}
		// Always consuming the event keeps the rest of the gesture, its MOVE and UP events, coming
		// to this view.
		return true;
	}
}
