/*
 * Signature pad that stores finger strokes as Paths in canvas coordinates and draws them through a
 * pan offset and a zoom factor. Each touch event goes first to the zoom and pan gesture helpers,
 * whose handlers hold this view as listener; onScaleChanged and onViewRectChanged keep the scale
 * and viewRect that both touch mapping and onDraw use. One finger draws, and a second finger drops
 * the stroke in progress. setConfig must come before export, since the default canvas size is zero
 * and Bitmap.createBitmap rejects it.
 */
package com.example.drawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.drawview.pan.PanHandler;
import com.example.drawview.pan.RectListener;
import com.example.drawview.scale.ScaleHandler;
import com.example.drawview.scale.ScaleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名画板：单指书写，双指平移和缩放，可取出画布位图
 */
public class DrawableView extends View implements RectListener, ScaleListener {

    /** Finished strokes, in canvas coordinates. */
    private final List<Path> paths = new ArrayList<Path>();
    /**
     * The stroke being drawn, or null when no single-finger stroke is active; it joins paths only
     * on ACTION_UP.
     */
    private Path currentPath;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Keeps the default stroke width, so the canvas outline is drawn as a hairline.
     */
    private final Paint boundsPaint = new Paint();
    private DrawConfig config = new DrawConfig();

    private final PanHandler panHandler = new PanHandler(this);
    private final ScaleHandler scaleHandler = new ScaleHandler(this);
    private final com.example.drawview.pan.GestureHelper panGestures = new com.example.drawview.pan.GestureHelper(panHandler);
    private final com.example.drawview.scale.GestureHelper scaleGestures = new com.example.drawview.scale.GestureHelper(scaleHandler);
    private float scale = 1.0f;
    /**
     * Only left and top are read: they give the pan offset in zoomed pixels.
     */
    private final RectF viewRect = new RectF();

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        boundsPaint.setStyle(Paint.Style.STROKE);
        boundsPaint.setColor(Color.LTGRAY);
    }

    /**
     * Colour and width are copied into paint at this moment, so later changes to the config object
     * do not reach them. Canvas size and the outline flag, by contrast, are read from the kept
     * object each time they are used.
     */
    public void setConfig(DrawConfig config) {
        this.config = config;
        paint.setColor(config.getStrokeColor());
        paint.setStrokeWidth(config.getStrokeWidth());
        scaleHandler.setScaleRange(config.getMinZoom(), config.getMaxZoom());
        panHandler.setContentSize(config.getCanvasWidth(), config.getCanvasHeight());
    }

    public void clear() {
        paths.clear();
        currentPath = null;
        invalidate();
    }

    /**
     * 画布大小的位图，背景透明
     */
    public Bitmap obtainBitmap() {
        // Draws only finished strokes at scale 1 with no pan, so the result does not depend on the
        // current view; the stroke in progress is left out.
        Bitmap bitmap = Bitmap.createBitmap(config.getCanvasWidth(), config.getCanvasHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        return bitmap;
    }

    /**
     * 把签名铺到白色背景上，便于保存为PNG
     */
    public Bitmap processBitmap(Bitmap bitmap) {
        // Fills a bitmap of the same size with white and draws the source over it with no paint,
        // so transparent pixels turn white and stroke pixels stay.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helpers run before the coordinate mapping, so any change to scale or viewRect made
        // during these calls already applies to this event.
        scaleGestures.onTouchEvent(event);
        panGestures.onTouchEvent(event);
        // Inverse of the onDraw transform: with scale 2 and viewRect.left 100, a touch at x 300
        // maps to (300 + 100) / 2 = 200 in canvas units.
        float x = (event.getX() + viewRect.left) / scale;
        float y = (event.getY() + viewRect.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger pans and zooms; the stroke it interrupts is dropped.
                currentPath = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            // Only a stroke that never saw a second finger reaches paths; after a pan or zoom,
            // lifting the last finger adds nothing.
            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    paths.add(currentPath);
                    currentPath = null;
                }
                break;
            default:
                break;
        }
        // Redraws after every event, pan and zoom steps included, and returns true so the view
        // keeps receiving the rest of the gesture.
        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        panHandler.setViewSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Translating and then scaling makes a canvas point p appear at p * scale - left, so
        // canvas x 200 at scale 2 with left 100 shows at 300.
        canvas.translate(-viewRect.left, -viewRect.top);
        canvas.scale(scale, scale);
        if (config.isShowCanvasBounds()) {
            canvas.drawRect(0, 0, config.getCanvasWidth(), config.getCanvasHeight(), boundsPaint);
        }
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        if (currentPath != null) {
            canvas.drawPath(currentPath, paint);
        }
        canvas.restore();
    }

    @Override
    public void onContentRectChanged(RectF rect) {
        invalidate();
    }

    @Override
    public void onViewRectChanged(RectF rect) {
        viewRect.set(rect);
        invalidate();
    }

    @Override
    public void onScaleChanged(float scaleFactor) {
        // Does not invalidate here; onTouchEvent redraws after every event.
        scale = scaleFactor;
        panHandler.setScale(scaleFactor);
    }
}
