/*
 * Feeds every touch to a ScaleGestureDetector whose listener keeps the total zoom in scale,
 * clamped to 1 through 4, and applies each step to a matrix around the pinch's focus. At 1x the
 * view falls back to FIT_CENTER. On the first zoom in, it copies the current fitted image matrix
 * so that scaling starts from the image as it is shown.
 */
package com.lanvato.app.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that the user can zoom with two fingers (1x to 4x, about the pinch's centre); a
 * plain tap still reaches its click listener.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The step is trimmed so scale stays in range: at scale 3.5 a pinch factor of 1.5
                // would reach 5.25, which is clamped to 4, so the applied factor becomes 4/3.5,
                // about 1.143.
                float factor = Math.max(1f, Math.min(4f, scale * d.getScaleFactor())) / scale;
                scale *= factor;
                if (scale == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                    return true;
                }
                // The copy happens only when switching to MATRIX; later steps compound on zoom.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Touches during a pinch or with several fingers are consumed here, so only single-finger
        // touches reach the base handling and its click listener.
        return detector.isInProgress() || event.getPointerCount() > 1 || super.onTouchEvent(event);
    }
}
