/*
 * Keeps a view window rectangle inside a content rectangle that grows and shrinks with scale, and
 * reports both to a RectListener. The size and scale setters update a rectangle and notify at
 * once. Two-finger pan events move the window by the gesture distance and clamp it to the content.
 * contentRect keeps its left and top at 0, so its width and height equal its right and bottom.
 */
package com.example.drawview.pan;

import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

/**
 * 处理平移手势的辅助类
 */
public class PanHandler implements GestureHelper.PanGestureListener {

    private final RectListener listener;

    /**
     * The unscaled content size is kept so setScale always multiplies from the original size,
     * never from an already scaled one.
     */
    private float contentWidth;
    private float contentHeight;

    private RectF viewRect = new RectF();
    private RectF contentRect = new RectF();

    public PanHandler(RectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onPan(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only two-pointer drags move the window. A one-finger drag is still reported as handled.
        if (isMultiTouch(e2)) {
            float newBottom = viewRect.bottom + distanceY;
            clampViewPosition(viewRect.left + distanceX, newBottom);
        }
        return true;
    }

    /**
     * 设置内容大小
     */
    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentRect.right = width;
        contentHeight = height;
        contentRect.bottom = height;
        listener.onContentRectChanged(contentRect);
    }

    /**
     * 设置视图大小
     */
    public void setViewSize(int width, int height) {
        viewRect.right = width;
        viewRect.bottom = height;
        listener.onViewRectChanged(viewRect);
    }

    /**
     * 设置缩放值
     */
    public void setScale(float scale) {
        // For example, content of 1000x800 at scale 1.5 becomes 1500x1200. The view window is not
        // re-clamped here, only on the next pan.
        contentRect.right = contentWidth * scale;
        contentRect.bottom = contentHeight * scale;
        listener.onContentRectChanged(contentRect);
    }

    /**
     * 移动视图矩形，并限制其不超出内容范围
     */
    private void clampViewPosition(float newLeft, float newBottom) {
        float viewWidth = viewRect.width();
        float viewHeight = viewRect.height();
        // For example, with content 1000 wide and a window 400 wide, newLeft 700 gives min(700,
        // 600) = 600. When the content is narrower than the window the upper bound goes negative
        // and max pins left to 0. Bottom is clamped the same way, between the window height and
        // the content height.
        float left = Math.max(0, Math.min(newLeft, contentRect.width() - viewWidth));
        float bottom = Math.max(0 + viewHeight, Math.min(newBottom, contentRect.height()));
        viewRect.set(left, bottom - viewHeight, viewWidth + left, bottom);
        listener.onViewRectChanged(viewRect);
    }

    private boolean isMultiTouch(MotionEvent event){
        // The count must be exactly two, so three or more fingers do not pan.
        return (MotionEventCompat.getPointerCount(event) == 2);
    }

}
