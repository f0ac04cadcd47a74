/*
 * An EditText that draws its own content: six equal outlined cells across its width and a dot in
 * each cell up to the text length. Input is limited to six numeric characters, and the cursor is
 * hidden.
 */
package com.renvinor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Six-digit trade password box: six cells, a dot in each filled one. At most 6 digits are taken.
 */
public class PasswordInputView extends EditText {
	private static final int LENGTH = 6;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setCursorVisible(false);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.LTGRAY);
		dotPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so the typed digits are not drawn. Each cell is a sixth of
		// the width.
		float cell = getWidth() / (float) LENGTH;
		float height = getHeight();
		for (int i = 0; i < LENGTH; i++) {
			// The bottom edge sits at height - 1 so the stroke stays inside the view.
			canvas.drawRect(i * cell, 0, (i + 1) * cell, height - 1, borderPaint);
		}
		for (int i = 0; i < getText().length(); i++) {
			// The dot radius is a sixth of the smaller of cell width and height. A 300×60 view
			// gives 50 px cells and a radius of about 8.3.
			canvas.drawCircle(i * cell + cell / 2, height / 2, Math.min(cell, height) / 6, dotPaint);
		}
	}
}
