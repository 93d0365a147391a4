/*
 * Zoom and pan state lives in one Matrix. fitToView rebuilds it whenever the drawable or the view
 * size changes, and the pinch listener and onTouchEvent then change it step by step. currentScale
 * counts zoom on top of the fitted size, so 1 means fitted and dragging is allowed only above 1.
 * After every pinch or drag, keepInBounds corrects the translation before setImageMatrix shows the
 * result.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for the invoice preview pages: the image is fitted to the view, can be enlarged
 * with two fingers (up to 4 times) and, while enlarged, dragged with one finger. While enlarged
 * the parent (the page ViewPager) does not take the drag for paging.
 */
public class ZoomableImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Ratio of view to image; for a 1080x1920 view and a 2160x3000 image it is min(0.5, 0.64) =
     * 0.5.
     */
    private float fitScale = 1f;
    private float currentScale = 1f;
    private float lastX;
    private float lastY;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Without MATRIX scale type the ImageView ignores setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // The clamp keeps zoom between fitted and MAX_SCALE, and the factor is recomputed
                // from it: at 3.5 a factor of 1.5 would give 5.25, so newScale is 4 and the matrix
                // is scaled by 4/3.5.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, currentScale * factor));
                factor = newScale / currentScale;
                currentScale = newScale;
                // Scaling about the focus point keeps the content between the fingers in place.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setImageDrawable may run before layout, when fitToView returns early; this call fits the
        // image once the size is known.
        fitToView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No drag during a pinch, or the finger movement would also pan the image.
                if (currentScale > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        if (getParent() != null) {
            // The ViewPager is kept from paging while zoomed or while two or more fingers are
            // down.
            getParent().requestDisallowInterceptTouchEvent(currentScale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /**
     * Scales the image to fit the view and centres it, undoing any zoom.
     */
    private void fitToView() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before layout the size is 0, and a drawable without intrinsic size reports -1, so no
        // ratio can be formed.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        fitScale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        currentScale = 1f;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        // With the example fitScale of 0.5 the image is 1080x1500, so centring moves it by (0,
        // 210).
        matrix.postTranslate((viewWidth - imageWidth * fitScale) / 2f, (viewHeight - imageHeight * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * Keeps the enlarged image covering the view, or centred on an axis where it is smaller.
     */
    private void keepInBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float scaledWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float scaledHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = boundShift(values[Matrix.MTRANS_X], scaledWidth, getWidth());
        float dy = boundShift(values[Matrix.MTRANS_Y], scaledHeight, getHeight());
        matrix.postTranslate(dx, dy);
    }

    private float boundShift(float translation, float contentSize, float viewSize) {
        if (contentSize <= viewSize) {
            // For a 1080 wide view and 2160 wide content, translation 100 gives -100, and
            // translation -1200 leaves a 120 gap on the right and gives 120.
            return (viewSize - contentSize) / 2f - translation;
        }
        if (translation > 0) {
            return -translation;
        }
        if (translation + contentSize < viewSize) {
            return viewSize - (translation + contentSize);
        }
        return 0;
    }
}
