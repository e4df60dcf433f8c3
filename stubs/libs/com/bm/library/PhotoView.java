// Stand-in for PhotoView of com.bm.library (bm-photoview), which no registry serves: an image
// view that, once enabled, zooms with two fingers between its fitted size and the maximum scale.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float maxScale = 2.5f;
    private float scale = 1f;
    private boolean enabled;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** Lets the user zoom. */
    public void enable() {
        enabled = true;
    }

    public void disenable() {
        enabled = false;
        zoom(1f, 0, 0);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getScale() {
        return scale;
    }

    private void zoom(float to, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(maxScale, to));
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getDrawable() == null) {
            return;
        }
        Matrix matrix = new Matrix();
        float fit = Math.min((float) getWidth() / Math.max(1, getDrawable().getIntrinsicWidth()),
                (float) getHeight() / Math.max(1, getDrawable().getIntrinsicHeight()));
        matrix.postScale(fit, fit);
        matrix.postTranslate((getWidth() - getDrawable().getIntrinsicWidth() * fit) / 2, (getHeight() - getDrawable().getIntrinsicHeight() * fit) / 2);
        matrix.postScale(scale, scale, focusX, focusY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    /**
     * Only two-finger zoom is handled here; unlike the library's PhotoView, a zoomed image cannot
     * be dragged and a double tap does not zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            scaleDetector.onTouchEvent(event);
            if (event.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
