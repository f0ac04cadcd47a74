/*
 * Reports zoom steps as the ratio between the distance of the first two pointers and its value at
 * the previous event. Each factor is therefore relative to the last step, not to the start of the
 * gesture.
 */
package com.example.drawview.scale;

import android.view.MotionEvent;

/**
 * 缩放手势识别：两指距离的变化比例即缩放因子
 */
public class GestureHelper {

    public interface ScaleGestureListener {
        boolean onScale(float scaleFactor);
    }

    private final ScaleGestureListener listener;
    private float lastSpan;

    public GestureHelper(ScaleGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Fewer than two fingers, or any other action, clears lastSpan, so the first move after
        // such a change only records a span.
        if (event.getPointerCount() < 2 || (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_POINTER_DOWN)) {
            lastSpan = 0;
            return false;
        }
        float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        boolean handled = false;
        // A zero lastSpan means there is no baseline yet and also keeps the division safe; spans
        // of 200 then 300 give a factor of 1.5.
        if (action == MotionEvent.ACTION_MOVE && lastSpan > 0) {
            handled = listener.onScale(span / lastSpan);
        }
        lastSpan = span;
        return handled;
    }
}
