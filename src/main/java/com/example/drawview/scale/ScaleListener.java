/*
 * Callback that receives the absolute clamped scale, not a per-gesture factor.
 */
package com.example.drawview.scale;

public interface ScaleListener {

    void onScaleChanged(float scaleFactor);

}
