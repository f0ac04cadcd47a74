package com.example.drawview.pan;

import android.graphics.RectF;

/**
 * 视图大小改变监听器
 */
public interface RectListener {

    /**
     * 内容视图的矩形改变
     */
    void onContentRectChanged(RectF rect);

    /**
     * 当前视图大小改变
     */
    void onViewRectChanged(RectF rect);

}
