/*
 * Multiplies pinch scale factors into one running scale, clamps it to a range and passes the
 * result to a ScaleListener.
 */
package com.example.drawview.scale;

/**
 * 处理缩放手势的辅助类
 */
public class ScaleHandler implements GestureHelper.ScaleGestureListener {

    private final ScaleListener listener;
    private float scale = 1.0f;

    /**
     * Both are 0 until setScaleRange is called, and until then onScale clamps every result to 0,
     * so the range must be set first.
     */
    private float minScale;
    private float maxScale;

    public ScaleHandler(ScaleListener listener) {
        this.listener = listener;
    }

    /**
     * 设置缩放范围
     */
    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    @Override
    public boolean onScale(float scaleFactor) {
        scale *= scaleFactor;
        // For example, with range 0.5 to 2, scale 1.5 and factor 1.5, the product is 2.25, which
        // is clamped to 2.
        scale = Math.max(minScale, Math.min(scale, maxScale));

        listener.onScaleChanged(scale);

        return true;
    }

}
