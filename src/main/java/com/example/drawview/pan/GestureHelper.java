/*
 * Turns touch events into pan distances by tracking the mean position of all fingers that are
 * down. A finger joining or leaving resets the baseline, so the jump in the centre is not
 * reported. Each move reports the step since the previous event, for one finger as well as for
 * several.
 */
package com.example.drawview.pan;

import android.view.MotionEvent;

/**
 * 平移手势识别：跟踪所有手指的中心点，移动时报告移动距离
 */
public class GestureHelper {

    public interface PanGestureListener {
        boolean onPan(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    private final PanGestureListener listener;
    /**
     * Copy of the latest ACTION_DOWN, passed as e1 to every onPan and replaced when a new gesture
     * starts.
     */
    private MotionEvent downEvent;
    private float lastFocusX;
    private float lastFocusY;

    public GestureHelper(PanGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifting finger no longer counts towards the centre.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        // For example, fingers at x 100 and x 300 give a centre of 200; when the second one lifts,
        // 100 becomes the new baseline with no step reported.
        float focusX = sumX / count;
        float focusY = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Falls through on purpose, so ACTION_DOWN also sets the baseline.
                downEvent = MotionEvent.obtain(event);
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                lastFocusX = focusX;
                lastFocusY = focusY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Previous minus current: moving the centre from x 200 to x 190 gives distanceX
                // 10.
                float distanceX = lastFocusX - focusX;
                float distanceY = lastFocusY - focusY;
                lastFocusX = focusX;
                lastFocusY = focusY;
                return listener.onPan(downEvent, event, distanceX, distanceY);
            // ACTION_UP, ACTION_CANCEL and any other action report nothing.
            default:
                return false;
        }
    }
}
