/*
 * Plain settings holder that the drawing view reads: stroke colour and width, zoom limits, canvas
 * size in canvas units, and whether to outline the canvas. Every field starts at zero or false, so
 * a canvas size must be set before a bitmap is exported.
 */
package com.example.drawview;

/**
 * 画板配置：画笔、画布大小、缩放范围
 */
public class DrawConfig {

    /**
     * An ARGB colour int that is handed to Paint.setColor.
     */
    private int strokeColor;
    private float strokeWidth;
    /**
     * Lower and upper zoom factors, which the view passes together to ScaleHandler.setScaleRange.
     */
    private float minZoom;
    private float maxZoom;
    /**
     * The canvas size sets the exported bitmap size, the outline rectangle and the content size
     * given to PanHandler.
     */
    private int canvasWidth;
    private int canvasHeight;
    private boolean showCanvasBounds;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public boolean isShowCanvasBounds() {
        return showCanvasBounds;
    }

    public void setShowCanvasBounds(boolean showCanvasBounds) {
        this.showCanvasBounds = showCanvasBounds;
    }
}
