package com.dortedex.lib.streaming.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamingMathUtils;
import com.dortedex.lib.streaming.internal.TestDebugSupport;
import com.dortedex.lib.util.DecelerationHandler;

/**
 * Touch and mouse-scroll zoom and pan for the child inside the parent. All positions are in parent
 * pixels, and scaleFactor is media pixels to screen pixels.
 */
public class ScaleAndTranslationHandler implements View.OnTouchListener,
        View.OnGenericMotionListener {
    /**
     * A wheel step up doubles the scale and a step down halves it, before clamping to the min and
     * max scale.
     */
    private static final float SCROLL_IN_FACTOR = 2.0f;
    private static final float SCROLL_OUT_FACTOR = 0.5f;
    private static final int ZOOM_SPEED_FACTOR = 2;
    /**
     * indicate pixels per millisecond for decelerationHandler computation.
     */
    private static final int TIME_UNIT_MILLIS = 1;

    /**
     * Floor for maxScaleFactor. setMediaSize may raise it, but never below this value.
     */
    private static final float LOWER_BOUNDARY_SCALE_FACTOR = 10f;

    private static final int INVALID_POINTER_ID = -1;

    private static String TAG = "ScaleAndTranslationHandler";
    /**
     * Horizontal offset of the media within the parent, in pixels.
     */
    private float x;

    /**
     * Vertical offset of the media within the parent, in pixels.
     */
    private float y;

    /**
     * The translation performed on X axis of accumulated deltas.
     * Normalized against the view width.
     */
    private float deltaX;

    /**
     * The translation performed on Y axis of accumulated deltas.
     * Normalized against the view height.
     */
    private float deltaY;

    /**
     * The rotation in degrees performed by accumulated touch deltas around the view center.
     */
    private float deltaRotation;

    /**
     * The position on X axis of the pointer touch when reported by event X coordinate.
     */
    private float lastTouchX;

    /**
     * The position on Y axis of the pointer touch when reported by event Y coordinate.
     */
    private float lastTouchY;

    /**
     * Used for tracking how quick the pan move is performed.
     */
    private VelocityTracker velocityTracker;

    /**
     * Used for decelerating the object after fast pan.
     */
    private DecelerationHandler decelerationHandler;

    private boolean hasZoomed = false;
    private float zoomStartScaleFactor = 1f;

    private int activePointerId = INVALID_POINTER_ID;

    private GestureDetector gestureDetector;

    private ZoomListener zoomListener;

    private float maxScaleFactor = LOWER_BOUNDARY_SCALE_FACTOR;
    private float oldScaledWidth;
    private float oldScaledHeight;
    private float scaledWidth;
    private float scaledHeight;
    private float scaleFactor = 1;
    private float minScaleFactor = 1;
    private float mediaRatio = 16f / 9f;
    private int mediaWidth = 0;
    private int mediaHeight = 0;
    private int textureViewWidth;
    private int textureViewHeight;
    private boolean keepMinumumScaleFactorWhenRotating;

    private ZoomDetectionListener zoomDetectionListener;
    private MotionActionListener motionActionListener;
    private ZoomDetectionListener.GestureType gestureType;

    private View parent;
    private View child;

    private ScaleGestureDetector scaleDetector;

    /**
     * Fling steps use the parent size, and update() clamps each step so the media edges stay
     * inside the parent.
     */
    DecelerationHandler.DecelerationCallback decelerationCallbacks = new DecelerationHandler.DecelerationCallback() {
        @Override
        public void translate(float dx, float dy) {
            ScaleAndTranslationHandler.this.translate(dx, dy, parent.getWidth(), parent.getHeight());
            update();
        }

        @Override
        public void stopped() {
            // Nothing to do when the deceleration stops.
        }
    };

    public ScaleAndTranslationHandler(Context context, View parent, View child) {
        this.parent = parent;
        this.child = child;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        decelerationHandler = new DecelerationHandler(decelerationCallbacks);
    }

    public void disableGestureDetector() {
        this.gestureDetector = null;
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        // The scale detector is fed first, so that isInProgress() below reflects this event.
        scaleDetector.onTouchEvent(event);

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        int pointerIndex;

        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);

                float newX;
                float newY;

                if (scaleDetector.isInProgress()) {
                    // we are in a pinch move so use focus x and y.
                    newX = scaleDetector.getFocusX();
                    newY = scaleDetector.getFocusY();
                } else {
                    newX = event.getX();
                    newY = event.getY();
                }

                lastTouchX = newX;
                lastTouchY = newY;

                deltaRotation = 0;

                // A new touch halts any running fling.
                decelerationHandler.stopAnimation();
                getVelocityTracker().addMovement(event);

                if (isScaled()) {
                    // stop intercepting touch events of parent
                    stopParentInterceptTouch();
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                pointerIndex = event.findPointerIndex(activePointerId);

                final int pointerCount = event.getPointerCount();

                // findPointerIndex returns -1 when activePointerId is not in this event. The move
                // is then dropped instead of throwing.
                if (pointerIndex < 0 || pointerIndex >= pointerCount) {
                    AxisLog.e("Pointer index " + pointerIndex + " out of bounds. Count: " + pointerCount);
                    break;
                }

                final float newX = event.getX(pointerIndex);
                final float newY = event.getY(pointerIndex);

                float dx = newX - lastTouchX;
                float dy = newY - lastTouchY;

                // Rotation only accumulates for one-finger moves, not during a pinch.
                if (!scaleDetector.isInProgress()) {
                    // rotate around view center.
                    float originX = v.getWidth() / 2.0f;
                    float originY = v.getHeight() / 2.0f;
                    deltaRotation += angleBetweenTouches(
                            lastTouchX - originX,
                            lastTouchY - originY,
                            newX - originX,
                            newY - originY);
                }

                translate(dx, dy, v.getWidth(), v.getHeight());

                lastTouchX = newX;
                lastTouchY = newY;

                getVelocityTracker().addMovement(event);

                // Only a zoomed view keeps the pan for itself. At min scale the parent may take
                // the gesture.
                if (isScaled()) {
                    // if we have scaled, stop intercepting touch events of parent.
                    stopParentInterceptTouch();
                } else {
                    // if not scaled, let parent get touch events.
                    letParentInterceptTouch();
                }
                update();
                break;
            }
            case MotionEvent.ACTION_UP: {
                triggerZoomCallbackIfApplicable();
                activePointerId = INVALID_POINTER_ID;
                // Units of 1 ms give the fling velocity in pixels per millisecond.
                VelocityTracker tracker = getVelocityTracker();
                tracker.addMovement(event);
                tracker.computeCurrentVelocity(TIME_UNIT_MILLIS);
                decelerationHandler.startAnimation(tracker.getXVelocity(),
                        tracker.getYVelocity());
                recycleVelocityTracker();
                letParentInterceptTouch();
                if (motionActionListener != null) {
                    motionActionListener.motionUp();
                }
                break;
            }
            // The velocity tracker is kept here. It is recycled only on ACTION_UP.
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                if (motionActionListener != null) {
                    motionActionListener.motionCancel();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                        MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // this was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
        }

        // Events are never consumed here, so the view still gets them.
        return false;
    }

    public void setMediaSize(int newMediaWidth, int newMediaHeight) {
        AxisLog.d(TAG, "newMediaWidth=" + newMediaWidth + ", newMediaHeight=" + newMediaHeight);

        // newMediaWidth, newMediaHeight takes some time to get valid value
        // Only reset deltaX, deltaY and deltaRotation when it get the new media size
        if (mediaWidth == newMediaWidth && mediaHeight == newMediaHeight || newMediaWidth == 0 || newMediaHeight == 0) {
            AxisLog.d("Ignore updating new media size, current size(" + mediaWidth + ", " + mediaHeight
                    + "), new size(" + newMediaWidth + ", " + newMediaHeight + ")");
            return;
        }

        float newMediaRatio = division(newMediaWidth, (float) newMediaHeight);
        float scaleRatio=0;

        if (mediaWidth == 0 && mediaHeight == 0) {
            // first initialization
        } else {
            // not first time initialization, may not be the same ratio
            // new/old * (old/new)=1
            scaleRatio = (mediaWidth/(float) newMediaWidth + mediaHeight/(float) newMediaHeight)/2;
        }

        mediaWidth = newMediaWidth;
        mediaHeight = newMediaHeight;
        mediaRatio = newMediaRatio;

        // Sizes and ratio are stored, but a dewarp view keeps its scale state unchanged.
        if( child instanceof DewarpTextureView) {
            // no scaling or translation is applied to the dewarping view here
            return;
        }

        adjustMinScaleFactor();
        if (scaleRatio > 0) {
            scaleFactor *= scaleRatio;
            // Raised if needed so that adjustScaleFactor does not clamp the kept scale back down.
            maxScaleFactor = scaleFactor > LOWER_BOUNDARY_SCALE_FACTOR ? scaleFactor : LOWER_BOUNDARY_SCALE_FACTOR;
            // A delta of 1 only recomputes the scaled sizes and x, y after the ratio change.
            scale(1, scaleDetector.getFocusX(), scaleDetector.getFocusY());
        } else {
            // First media size: start fitted at min scale.
            updateScaleFactor(scaleFactor);
            reset();
        }
        update();
    }

    public void setDisplaySize(int newParentWidth, int newParentHeight,
                               int oldParentWidth, int oldParentHeight) {
        AxisLog.d(TAG, "width=" + newParentWidth + ", height=" + newParentHeight
                + ", oldWidth=" + oldParentWidth + ", oldHeight=" + oldParentHeight);

        // The parent's Handler is null until the view is attached, so it is taken on each size
        // change.
        decelerationHandler.setHandler(parent.getHandler());

        if (parent.getWidth() != 0 && parent.getHeight() != 0
                && mediaWidth != 0 && mediaHeight != 0) {
            // parent view has been initialized
            if (scaleFactor == minScaleFactor) {
                // scale factor is at minimum scale,
                // That is, when it is set, the factor will be readjusted.
                keepMinumumScaleFactorWhenRotating = true;
            } else {
                // move origin point of the x and y if it can move because of the width and height changed
                x += (newParentWidth - oldParentWidth) / 2f;
                y += (newParentHeight - oldParentHeight) / 2f;
            }
            adjustMinScaleFactor();
            // min scale factor might be changed, redo the scale in this case;
            updateScaleFactor(scaleFactor);
            if (keepMinumumScaleFactorWhenRotating) {
                keepMinumumScaleFactorWhenRotating = false;
                reset();
            }
            update();
        }
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    @Deprecated
    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    private void updateScaleFactor(float newScaleFactor) {

        // Old sizes are captured before the change. scale() needs both old and new sizes to hold
        // the focus point.
        oldScaledWidth = mediaWidth * scaleFactor;
        oldScaledHeight = mediaHeight * scaleFactor;
        // A zero, NaN or infinite factor becomes 1 and is then clamped to [minScaleFactor,
        // maxScaleFactor].
        if (newScaleFactor == 0 || Float.isNaN(newScaleFactor) || isInfinite(newScaleFactor)) {
            // try to avoid to set image size to 0 and broken
            AxisLog.w("Invalid new scale factor: " + newScaleFactor + ". Defaulting to 1.");
            newScaleFactor = 1;
        }

        scaleFactor = newScaleFactor;
        adjustScaleFactor();

        if (zoomListener != null) {
            zoomListener.onZoom(scaleFactor, minScaleFactor);
        }

        // Computed after clamping, so the scaled sizes always match the stored scaleFactor.
        scaledWidth = mediaWidth * scaleFactor;
        scaledHeight = mediaHeight * scaleFactor;
    }

    /* Reset the zoom and pan */
    public void resetZoomLevel() {
        reset();
        update();
    }

    public void setZoomDetectionListener(ZoomDetectionListener zoomDetectionListener) {
        this.zoomDetectionListener = zoomDetectionListener;
    }

    public void removeZoomDetectionListener() {
        this.zoomDetectionListener = null;
    }

    public void setMotionActionListener(MotionActionListener motionActionListener) {
        this.motionActionListener = motionActionListener;
    }

    public void removeMotionActionListener() {
        this.motionActionListener = null;
    }

    private void adjustMinScaleFactor() {
        if( child instanceof  DewarpTextureView) {
            return; // do no adjust in this case
        }
        // Fit-inside scale. Example: parent 1080x1920, media 1920x1080: 0.5625 < 1.78, so min =
        // 1080 / 1920 = 0.5625 and the texture view is 1080x607.
        if (division(parent.getWidth(), (float) parent.getHeight()) < mediaRatio) {
            // the parent is narrower than the media, fit to the parent width.
            minScaleFactor = (mediaWidth > 0) ? (float) parent.getWidth() / mediaWidth : 1;
            textureViewWidth = parent.getWidth();
            textureViewHeight = (int) (textureViewWidth / mediaRatio);
        } else {
            // the parent is wider than the media, fit to the parent height.
            minScaleFactor = (mediaHeight > 0) ? (float) parent.getHeight() / mediaHeight : 1;
            textureViewHeight = parent.getHeight();
            textureViewWidth = (int) (textureViewHeight * mediaRatio);
        }

        // Guards against a zero-sized parent, which would make a zero scale.
        if (minScaleFactor == 0) {
            minScaleFactor = 1;
        }
    }

    private void translate(float dx, float dy, float width, float height) {
        x += dx;
        y += dy;

        // Focus drift during a pinch moves x, y but is not reported as a pan to the dewarp view.
        if (!scaleDetector.isInProgress()) {
            // we are translating so accumulate translation deltas.
            deltaX += dx / width;
            deltaY += dy / height;
        }
    }

    private void scale(float scaleFactorDelta, float scaleFocusX, float scaleFocusY) {
        // Move the origin so that the focus point stays at the same place on the media.
        updateScaleFactor(scaleFactor * scaleFactorDelta);

        // Example: x = 0, focus = 100, width 1000 to 2000 gives x = -100. The media point at 10%
        // (0.1 * 2000 - 100 = 100) stays under the focus.
        x -= (scaleFocusX - x) / oldScaledWidth * (scaledWidth - oldScaledWidth);
        y -= (scaleFocusY - y) / oldScaledHeight * (scaledHeight - oldScaledHeight);
    }

    private void reset() {
        updateScaleFactor(minScaleFactor);
    }

    private void update() {
        // Clamps x, y against the current scaled size before anything is applied.
        adjustY();
        adjustX();

        if (child instanceof DewarpTextureView) {
            // Report the accumulated deltas and subtract what has been reported.
            float deltaReportX = deltaX;
            float deltaReportY = deltaY;
            float deltaReportAngle = deltaRotation;

            DewarpTextureView dewarpTextureView = ((DewarpTextureView) child);
            // The zoom is mapped to 0..1 between the min and max scale, e.g. min 1, max 10, scale
            // 5.5 gives 0.5.
            dewarpTextureView.navigate(deltaReportX, deltaReportY, deltaReportAngle,
                    (scaleFactor - minScaleFactor) / (maxScaleFactor - minScaleFactor),
                    scaleFactorWhenTextureFillsScreen(parent.getWidth(), parent.getHeight(), mediaWidth, mediaHeight));

            // Clears what was just reported, so each delta is sent once.
            deltaX -= deltaReportX;
            deltaY -= deltaReportY;
            deltaRotation -= deltaReportAngle;
        } else {

            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            layoutParams.width = textureViewWidth;
            layoutParams.height = textureViewHeight;
            child.setLayoutParams(layoutParams);
            // Relative to minScaleFactor, because the layout size already matches the media at min
            // scale.
            child.setScaleX(scaleFactor / minScaleFactor);
            child.setScaleY(scaleFactor / minScaleFactor);
            // x y should add the part after zoom
            child.setTranslationX(x + (scaledWidth - parent.getWidth()) / 2);
            child.setTranslationY(y + (scaledHeight - parent.getHeight()) / 2);
        }
    }

    // limit a value between low and high.
    private void adjustScaleFactor() {
        float scaleWithinBounds = Math.min(scaleFactor, maxScaleFactor);
        scaleWithinBounds = Math.max(scaleWithinBounds, minScaleFactor);
        scaleFactor = scaleWithinBounds;
    }

    // limit y translation so edges will always be inside the parent.
    private void adjustY() {
        // The else branches keep the edges outside or on the parent bounds: the media may start at
        // 0 at most and at -excess at least.
        if (scaledHeight < parent.getHeight()) {
            // keep in the middle while video height is less than the parent.
            // that is when not scaled.
            y = (parent.getHeight() - scaledHeight) / 2;
        } else {
            y = Math.min(y, 0);
            float excess = scaledHeight - parent.getHeight();
            y = Math.max(y, -excess);
        }
    }

    // limit x translation so edges will always be inside the parent.
    private void adjustX() {
        if (scaledWidth < parent.getWidth()) {
            // keep in the middle while video width is less than the parent.
           x = (parent.getWidth() - scaledWidth) / 2;
        } else {
            x = Math.min(x, 0);
            float excess = scaledWidth - parent.getWidth();
            x = Math.max(x, -excess);
        }
    }

    // indicate if we are scaled or not.
    private boolean isScaled() {
        // Strictly greater, so a view at exactly min scale counts as unscaled.
        return minScaleFactor < scaleFactor;
    }

    private void stopParentInterceptTouch() {
        ViewParent p = child.getParent();
        p.requestDisallowInterceptTouchEvent(true);
    }

    private void letParentInterceptTouch() {
        ViewParent p = child.getParent();
        p.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Reports at most once per gesture, on ACTION_UP or after a scroll step. hasZoomed is set by a
     * pinch, double tap or scroll.
     */
    private void triggerZoomCallbackIfApplicable() {
        if (hasZoomed) {
            if (zoomDetectionListener != null) {
                zoomDetectionListener.zoomDetected(gestureType);
            }
            // The parent must be a VideoView here, or this cast throws.
            TestDebugSupport.getInstance().updateViewTag((VideoView) parent, this);
            hasZoomed = false;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Squaring speeds up the pinch, e.g. a detector factor of 1.1 gives 1.21.
            float scaleFactorDelta = (float) Math.pow(detector.getScaleFactor(), 2);

            if (!hasZoomed) {
                zoomStartScaleFactor = scaleFactor;
                hasZoomed = true;
            }

            scale(scaleFactorDelta, detector.getFocusX(), detector.getFocusY());

            // The type is taken relative to the scale when this gesture started, not relative to
            // the last step.
            gestureType = zoomStartScaleFactor < scaleFactor ? ZoomDetectionListener.GestureType.PINCH_IN
                    : ZoomDetectionListener.GestureType.PINCH_OUT;

            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override public boolean onDoubleTap(MotionEvent e) {
            hasZoomed = true;
            if (isScaled()) {
                gestureType = ZoomDetectionListener.GestureType.DOUBLE_TAP_OUT;
                reset();
            } else {
                // The resulting scale is min * max / (2 * min) = max / 2, e.g. max 10 gives 5,
                // before clamping.
                float scaleDown = maxScaleFactor / (minScaleFactor * 2);

                AxisLog.d(TAG, "double tap, scale=" + scaleDown
                        + ", minScaleFactor=" + minScaleFactor
                        + ", MAX_SCALE_FACTOR=" + maxScaleFactor);

                scale(scaleDown, e.getX(), e.getY());

                gestureType = ZoomDetectionListener.GestureType.DOUBLE_TAP_IN;
            }
            update();

            return super.onDoubleTap(e);
        }
    }

    private float scaleFactorWhenTextureFillsScreen(float parentWidth, float parentHeight,
                                                float textureWidth, float textureHeight) {
        float parentAR = parentWidth / parentHeight;
        float textureAR = textureWidth / textureHeight;
        // Non-zero only when the texture is wider than the parent, mapped into 0..1 between the
        // min and max scale.
        if (parentAR < textureAR) {
            // parent is taller than texture.
            float scale = textureAR / parentAR;
            return StreamingMathUtils.normalize(scale, minScaleFactor, maxScaleFactor, 0f ,1f);
        }
        return 0f;
    }

    /**
     * Returns the angle in degrees between two touch points, measured around the view center.
     *
     * @param x1 X of first touch point
     * @param y1 Y of first touch point
     * @param x2 X of second touch point
     * @param y2 Y of second touch point
     * @return Angle in degrees, wrapped by StreamingMathUtils.wrap360Degrees.
     */
    private float angleBetweenTouches(float x1, float y1, float x2, float y2) {
        float firstTouchAngle = (float) Math.atan2(y1, x1);
        float secondTouchAngle = (float) Math.atan2(y2, x2);
        // The % keeps the value within (-360, 360) before wrapping.
        float angle = (float) (Math.toDegrees(firstTouchAngle - secondTouchAngle) % 360);
        return StreamingMathUtils.wrap360Degrees(angle);
    }

    @Override
    public boolean onGenericMotion(View view, MotionEvent event) {
        if( event.getAction() == MotionEvent.ACTION_SCROLL) {

            hasZoomed = true;

            // Positive vertical scroll zooms in. Zero or negative zooms out.
            int dir = event.getAxisValue( MotionEvent.AXIS_VSCROLL) > 0.f ? 1 : -1;

            float scale = dir < 0 ? SCROLL_OUT_FACTOR : SCROLL_IN_FACTOR;

            scale(scale, event.getX(), event.getY());

            gestureType = dir < 0 ? ZoomDetectionListener.GestureType.SCROLL_OUT :
                    ZoomDetectionListener.GestureType.SCROLL_IN;

            AxisLog.d(TAG, gestureType + ", scale="+scale
                    + ", minScaleFactor=" + minScaleFactor
                    + ", MAX_SCALE_FACTOR=" + maxScaleFactor);

            update();
            triggerZoomCallbackIfApplicable();
            return true;
        }
        return false;
    }

    private VelocityTracker getVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean isInfinite(float value) {
        // NaN fails both comparisons, so it also counts as infinite.
        return !(value >= -Float.MAX_VALUE && value <= Float.MAX_VALUE);
    }

    /**
     * Avoid division with zero.
     * @param dividend dividend to divide
     * @param divisor divisor to divide
     * @return the quotient if the divisor is not zero, otherwise 1
     */
    private float division(float dividend, float divisor) {
        // A zero divisor yields 1, which is treated as a square ratio.
        if (divisor != 0) {
            return dividend/divisor;
        }
        return 1;
    }
}
