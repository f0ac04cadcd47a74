/*
 * Drives DrawableView inside SignActivity with synthetic touch events: one stroke at normal zoom,
 * a two-finger pinch and pan, then a stroke while zoomed. It checks that strokes land in canvas
 * coordinates, that the gesture itself draws nothing, and how the export and the clear button
 * behave.
 */
package com.example.drawview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.renvinor.R;
import com.renvinor.activity_client.SignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableViewTest {

    /**
     * Builds one MotionEvent from x,y pairs, one pointer per pair with an id equal to its index,
     * and dispatches it through the normal touch path; a trailing unpaired value is dropped by the
     * integer halving.
     */
    private static void touch(DrawableView view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Pointer actions carry, in the shifted bits, the index of the pointer that went down or up;
     * here that is pointer 1, the second finger.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void drawZoomPanAndReadTheSignature() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class, new Intent().putExtra("DealId", "3")).setup().get();
        DrawableView drawView = activity.findViewById(R.id.draw);

        touch(drawView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(drawView, MotionEvent.ACTION_MOVE, 200, 100);
        touch(drawView, MotionEvent.ACTION_UP, 200, 100);

        // pinch open to twice the span, then move both fingers 100 left and 100 up
        touch(drawView, MotionEvent.ACTION_DOWN, 300, 500);
        // The span between the fingers goes from 100 (300 to 400) to 200 (250 to 450), a zoom of
        // 2, and then the midpoint moves from (350, 500) to (250, 400).
        touch(drawView, SECOND_DOWN, 300, 500, 400, 500);
        touch(drawView, MotionEvent.ACTION_MOVE, 250, 500, 450, 500);
        touch(drawView, MotionEvent.ACTION_MOVE, 150, 400, 350, 400);
        touch(drawView, SECOND_UP, 150, 400, 350, 400);
        touch(drawView, MotionEvent.ACTION_UP, 150, 400);

        // at zoom 2 with the view moved to (100,100), screen (20..60, 20) is canvas (60..80, 60)
        touch(drawView, MotionEvent.ACTION_DOWN, 20, 20);
        touch(drawView, MotionEvent.ACTION_MOVE, 60, 20);
        touch(drawView, MotionEvent.ACTION_UP, 60, 20);

        // The export is checked at 1080 by 1920 pixels.
        Bitmap bitmap = drawView.obtainBitmap();
        assertEquals(1080, bitmap.getWidth());
        assertEquals(1920, bitmap.getHeight());
        // The first stroke covers (150, 100), the zoomed stroke lands at canvas y = 60 rather than
        // screen y = 20, and the pinch's start point at (300, 500) left no mark.
        assertEquals(Color.BLACK, bitmap.getPixel(150, 100));
        assertEquals(Color.BLACK, bitmap.getPixel(70, 60));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(70, 20));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(300, 500));

        // After processBitmap, pixels left transparent read white and drawn ones stay black.
        Bitmap png = drawView.processBitmap(bitmap);
        assertEquals(Color.WHITE, png.getPixel(70, 20));
        assertEquals(Color.BLACK, png.getPixel(70, 60));

        // The clear button empties the drawing, so a fresh export has no stroke left.
        activity.findViewById(R.id.clear_btn).performClick();
        assertEquals(Color.TRANSPARENT, drawView.obtainBitmap().getPixel(150, 100));
    }
}
