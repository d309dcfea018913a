/*
 * Image view that zooms and pans its picture through one Matrix. resetMatrix fits the image to the
 * view whenever the drawable or size changes, and records that scale as initScale. Touches feed a
 * pinch detector and a gesture detector, whose callbacks scale or move the matrix. Each change
 * ends in fixBounds, which corrects the position and applies the matrix. Scale stays between
 * initScale and four times it.
 */
package com.sysavia.myapplication.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、放大后拖动、双击放大/还原，单击触发 OnClickListener
 */
public class ZoomImageView extends ImageView {
    /**
     * Both limits are multiples of initScale, not absolute scales.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix matrix = new Matrix();
    private final RectF rect = new RectF();
    /** 图片适应控件时的缩放比例 */
    private float initScale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // 限制在 initScale ~ initScale * MAX_SCALE 之间
                float target = Math.max(initScale, Math.min(scale * factor, initScale * MAX_SCALE));
                // The factor is recomputed so that scale times factor equals the clamped target.
                // With initScale 0.5, scale 1.8 and factor 1.25, the target 2.25 is clamped to
                // 2.0, so the factor becomes about 1.11.
                factor = target / scale;
                // Scaling about the pinch focus keeps the point between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls, taps and
                // double taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This fires only after the double-tap timeout, so a double tap does not also
                // click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // The 1.01 margin absorbs float error. With initScale 0.5, a double tap at 0.5
                // zooms to 1.0, and one at 1.0 returns to 0.5.
                float target = scale > initScale * 1.01f ? initScale : initScale * DOUBLE_TAP_SCALE;
                matrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                fixBounds();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning is skipped during a pinch, so the two gestures do not both move the
                // image.
                if (!scaleDetector.isInProgress()) {
                    // The distances are the previous point minus the current one, so negating them
                    // moves the image with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    fixBounds();
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable resets the zoom and fits the image again.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors get every event; each tracks its own gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // The 1.01 margin treats a tiny float drift above initScale as not zoomed.
        if (getScale() > initScale * 1.01f && getParent() != null) {
            // 放大时自己处理拖动，不让父控件（如 ViewPager）拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed, so all taps go through the gesture detector.
        return true;
    }

    /**
     * 图片居中并适应控件大小
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Before layout, or for a drawable without an intrinsic size, nothing changes. The matrix
        // and initScale keep their old values.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // This is a fit-centre scale. A 1080x1920 view and a 2000x1000 image give min(0.54, 1.92)
        // = 0.54, then a vertical offset of (1920 - 540) / 2 = 690.
        initScale = Math.min((float) w / dw, (float) h / dh);
        matrix.reset();
        matrix.postScale(initScale, initScale);
        matrix.postTranslate((w - dw * initScale) / 2f, (h - dh * initScale) / 2f);
        setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Every change scales x and y by the same factor, so the x scale gives the zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片比控件小时居中，比控件大时不留空白
     */
    private void fixBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        // Mapping the drawable bounds through the matrix gives where the image sits in the view.
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        int w = getWidth();
        int h = getHeight();
        float dx = 0;
        float dy = 0;
        // An axis that fits is centred. An axis larger than the view is moved only enough to close
        // a gap at one edge.
        if (rect.width() <= w) {
            dx = (w - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < w) {
            dx = w - rect.right;
        }
        if (rect.height() <= h) {
            dy = (h - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < h) {
            dy = h - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
