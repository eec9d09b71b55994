/*
 * Hosts a media stream inside a frame layout whose child texture view can be swapped between a
 * generic and a dewarping variant, with a white overlay view kept on top to flash when a snapshot
 * is taken. The texture view reports its surface through surfaceAvailable, which stores it for
 * getSurface and runs a one-shot runnable. exchangeTexture decides whether the texture must be
 * rebuilt, and the rebuild is posted to the main looper, where createTextureView makes a fresh
 * ScaleAndTranslationHandler and reapplies the listeners stored on this view. Snapshots come
 * either from SaveVideoSnapshotTask or from a downscaled bitmap of the last rendered frame.
 */
package com.dortedex.lib.streaming.ui;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.media.MediaHelper;
import com.dortedex.lib.streaming.R;
import com.dortedex.lib.streaming.data.DewarpInfo;
import com.dortedex.lib.streaming.internal.TestDebugSupport;

/**
 * This class is used to present a media stream. To perform a snapshot use the takeSnapshot method.
 */
public class VideoView extends FrameLayout implements SurfaceProvider, SurfaceListener {

    /**
     * Fraction of the texture view's size used for a last-frame snapshot, before the longest-side
     * cap is applied.
     */
    private static final float DOWN_SCALE_VALUE = 0.7f;
    /**
     * Cap on the longest side of a last-frame snapshot, in pixels; getDimensionScaleValue scales
     * both sides down proportionally when it is exceeded.
     */
    private static final float MAX_DIMENSION_VALUE = 512f;

    protected static final int HANDLER_UPDATE_MEDIA_SIZE = 1;
    public Object tagLock = new Object();
    private View animationView;
    private Animation snapshotAnimation;
    private ZoomDetectionListener zoomDetectionListener;
    private MotionActionListener motionActionListener;
    private ScaleAndTranslationHandler scaleAndTranslationHandler;
    private OnLayoutChangeListener onLayoutChangeListener;
    private GenericTextureView textureView;
    private LayoutParams params;
    private OnTapListener onTapListener;
    private boolean isUsingCustomGestureDetector;
    private Runnable surfaceAvailableRunnable;
    /**
     * Written by surfaceAvailable and releaseSurface and read through getSurface; volatile so a
     * reader on another thread sees the latest assignment.
     */
    private volatile Surface surface;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        animationView = new View(getContext());
        animationView.setVisibility(INVISIBLE);
        animationView.setBackgroundColor(getResources().getColor(android.R.color.white));
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;

        addView(animationView, params);

        // gestureListener is a field initializer, so it has already run before the constructor
        // body and is non-null here.
        gestureDetector = new GestureDetector(context, gestureListener);

        setupSnapshotAnimation();

        // Because addOnLayoutChangeListener is overridden below, this only stores the redraw
        // listener in onLayoutChangeListener; it is attached to each texture view when one is
        // created, and a later caller of addOnLayoutChangeListener replaces it.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                if (textureView != null) {
                    textureView.redraw();
                }
            }
        });
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void setSurfaceAvailableRunnable(Runnable surfaceAvailableRunnable) {
        this.surfaceAvailableRunnable = surfaceAvailableRunnable;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (onTapListener != null) {
                onTapListener.onTap();
                return true;
            } else {
                return false;
            }
        }
    };

    private GestureDetector gestureDetector;

    /**
     * Always returns true so the view keeps receiving the rest of a touch sequence after the down
     * event, which the gesture detector needs to confirm a single tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.setDisplaySize(w, h, oldw, oldh);
        }
        // Posted rather than called directly so the layout request is issued after the current
        // size change and layout pass complete.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });

        TestDebugSupport.getInstance().updateViewTag(this, scaleAndTranslationHandler);
    }

    /**
     * The surface is stored before the runnable runs so the runnable can read it through
     * getSurface; the runnable is then cleared, so it fires once per setSurfaceAvailableRunnable
     * call.
     */
    @Override
    public void surfaceAvailable(Surface surface) {
        this.surface = surface;
        if (surfaceAvailableRunnable != null) {
            surfaceAvailableRunnable.run();
            surfaceAvailableRunnable = null;
        }
    }

    @Override
    public void releaseSurface() {
        // The null check and reset make a second call a no-op instead of releasing the same
        // surface twice.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public boolean exchangeTexture(DewarpInfo dewarpInfo) {
        // Cases: no texture yet posts a rebuild and returns true; a dewarp texture with new dewarp
        // info is updated in place and returns false; a dewarp texture with null info is rebuilt
        // as a generic one; a generic texture with dewarp info is rebuilt as a dewarp one; a
        // generic texture with null info is left alone. A returned true means a rebuild was
        // posted, not that it has already happened.
        final boolean newTextureCreated;

        if (textureView == null) {
            triggerExchangeOfTexture(dewarpInfo);
            newTextureCreated = true;
        } else if (dewarpInfo != null && textureView instanceof DewarpTextureView) {
            ((DewarpTextureView) textureView).setDewarpInfo(dewarpInfo);
            newTextureCreated = false;
        } else if (dewarpInfo == null && textureView instanceof DewarpTextureView) {
            triggerExchangeOfTexture(dewarpInfo);
            newTextureCreated = true;
        } else if (dewarpInfo != null) {
            triggerExchangeOfTexture(dewarpInfo);
            newTextureCreated = true;
        } else {
            newTextureCreated = false;
        }

        return newTextureCreated;
    }

    @Override
    public void hideVideo() {
        if (textureView != null) {
            textureView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showVideo() {
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set listener to keep track of zoom level.
     * <p>
     * Use {@link VideoView#attachZoomDetectionListener(ZoomDetectionListener)}
     * instead.
     *
     * @param zoomListener
     */
    @Deprecated
    public void setZoomListener(ZoomListener zoomListener) {
        // The zoom listener is not stored on this view, so a handler created by a later texture
        // rebuild does not receive it.
        scaleAndTranslationHandler.setZoomListener(zoomListener);
    }

    /**
     * Sets whether or not the zoom & pan functionality in this view should be enabled or not.
     *
     * @param enabled
     */
    public void setZoomEnabled(boolean enabled) {
        // createTextureView calls this with true on every rebuild, so zoom is re-enabled whenever
        // the texture is replaced.
        if (enabled) {
            //regular touch
            setOnTouchListener(scaleAndTranslationHandler);

            //TV touch pad
            UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
            // The generic-motion listener is only installed in television UI mode; disabling
            // clears both listeners regardless of mode.
            if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                AxisLog.d("Running on a TV");
                setOnGenericMotionListener(scaleAndTranslationHandler);
            }
        } else {
            setOnTouchListener(null);
            setOnGenericMotionListener(null);
        }
    }

    /**
     * Resets the zoom factor.
     */
    public void resetZoomLevel() {
        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.resetZoomLevel();
        }
    }

    /**
     * Set the width and the height of the Video.
     *
     * @param width
     * @param height
     */
    @Override
    public synchronized void setMediaSize(final int width, final int height) {
        // If no handler exists yet the size is dropped; it is not stored for later handlers.
        if (scaleAndTranslationHandler != null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    scaleAndTranslationHandler.setMediaSize(width, height);
                    TestDebugSupport.getInstance().updateViewTag(VideoView.this, scaleAndTranslationHandler);
                }
            };

            // Runs immediately on the main thread; otherwise it is posted to the view's handler,
            // and if the view has no handler (not attached) the update is skipped.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                r.run();
            } else if (getHandler() != null) {
                getHandler().post(r);
            }
        }
    }

    /**
     * @see ScaleAndTranslationHandler use your own GestureDetector
     * with the ScaleAndTranslationHandler
     * @param gestureDetector
     */
    public void setCustomGestureDetector(GestureDetector gestureDetector) {
        // The flag persists, so handlers built later by createTextureView also get their own
        // gesture detector disabled.
        isUsingCustomGestureDetector = true;
        this.gestureDetector = gestureDetector;

        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.disableGestureDetector();
        }
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public void takeSnapshot(MediaHelper mediaHelper, String filename, SaveVideoSnapshotTask.SaveVideoSnapshotTaskListener callback) {
        // The flash animation on the overlay starts before the save task is created; the current
        // texture view and handler are handed over as they are, including null.
        animationView.startAnimation(snapshotAnimation);
        new SaveVideoSnapshotTask(getContext(),
                mediaHelper,
                filename,
                textureView,
                scaleAndTranslationHandler,
                callback).saveSnapshot();
    }

    /**
     * Takes a snapshot of the last frame that was rendered in the VideoView. Bitmap returned may be null
     *
     * @return
     */
    public Bitmap takeSnapshotFromLastFrame() {
        Bitmap result = null;
        if (textureView == null) {
            AxisLog.v("Texture view is null, unable to take snapshot");
        } else {
            // Example: a 1920x1080 texture in a view of the same size gives 1344x756; the longest
            // side 1344 exceeds 512, so scale 512/1344 yields about 512x288.
            float width = textureView.getWidth() * DOWN_SCALE_VALUE;
            float height = textureView.getHeight() * DOWN_SCALE_VALUE;

            // When the texture is larger than this view, the size is first divided by the larger
            // overflow ratio; e.g. texture 2000x1000 in a 1000x1000 view gives factor 2, 1400x700
            // becomes 700x350, then the cap gives 512x256.
            if (textureView.getWidth() > getWidth() || textureView.getHeight() > getHeight()) {
                float factor = calculateResizeFactor();
                width /= factor;
                height /= factor;
            }

            float scale = getDimensionScaleValue(Math.max(width, height));
            width *= scale;
            height *= scale;
            result = textureView.getBitmap((int) width, (int) height);

            if (result != null) {
                // Replaced by an immutable RGB_565 copy, which uses 16 bits per pixel and has no
                // alpha channel.
                result = result.copy(Bitmap.Config.RGB_565, false);
            }

            AxisLog.v("Snapshot taken with Width: " + width + " Height: " + height);
        }
        return result;
    }

    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener onLayoutChangeListener) {
        this.onLayoutChangeListener = onLayoutChangeListener;
        addCurrentOnLayoutChangeListenerToTextureView();
    }


    @Override
    public void removeOnLayoutChangeListener(OnLayoutChangeListener onLayoutChangeListener) {
        // The stored listener is cleared even if it differs from the argument, while only the
        // argument is removed from the texture view.
        this.onLayoutChangeListener = null;
        if (textureView != null) {
            textureView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }

    }

    private void setupSnapshotAnimation() {
        snapshotAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.video_snapshot);
        snapshotAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE after the flash, so the overlay takes no part in layout until the next
                // snapshot.
                animationView.setVisibility(View.GONE);
            }
        });
    }

    public void resetTexture() {
        removeView(textureView);
        // The handler is dropped so createTextureView builds a new one bound to the new texture;
        // the listeners stored on this view are reapplied there.
        scaleAndTranslationHandler = null;
        createTextureView(null);
    }

    public void resetTexture(DewarpInfo dewarpInfo) {
        removeView(textureView);
        scaleAndTranslationHandler = null;
        createTextureView(dewarpInfo);
    }

    public void attachZoomDetectionListener(ZoomDetectionListener zoomDetectionListener) {
        this.zoomDetectionListener = zoomDetectionListener;
        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.setZoomDetectionListener(zoomDetectionListener);
        }
    }

    public void detachZoomDetectionListener() {
        zoomDetectionListener = null;

        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.removeZoomDetectionListener();
        }
    }

    public void attachMotionActionListener(MotionActionListener motionActionListener) {
        this.motionActionListener = motionActionListener;
        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.setMotionActionListener(motionActionListener);
        }
    }

    public void detachMotionActionListener() {
        motionActionListener = null;

        if (scaleAndTranslationHandler != null) {
            scaleAndTranslationHandler.removeMotionActionListener();
        }
    }

    /**
     * Invoked through resetTexture, which triggerExchangeOfTexture posts to the main looper.
     */
    private void createTextureView(DewarpInfo dewarpInfo) {
        if (dewarpInfo != null) {
            textureView = new DewarpTextureView(getContext(), dewarpInfo);
            addCurrentOnLayoutChangeListenerToTextureView();
        } else {
            textureView = new GenericTextureView(getContext());
            addCurrentOnLayoutChangeListenerToTextureView();
        }

        // This view becomes the surface listener, so the new texture's surface reaches
        // surfaceAvailable.
        textureView.setOnSurfaceAvailableListener(this);

        scaleAndTranslationHandler = new ScaleAndTranslationHandler(getContext(), this, textureView);
        // Listeners attached while no handler existed are applied here from the stored fields;
        // null values are passed through as they are.
        scaleAndTranslationHandler.setZoomDetectionListener(zoomDetectionListener);
        scaleAndTranslationHandler.setMotionActionListener(motionActionListener);

        setZoomEnabled(true);

        if (isUsingCustomGestureDetector) {
            scaleAndTranslationHandler.disableGestureDetector();
        }

        addView(textureView, params);

        // The texture view was just added last and would otherwise draw above the overlay, so the
        // overlay is moved to the front to keep the flash visible.
        animationView.bringToFront();
    }

    /**
     * Returns how much larger the texture view is than this view, at least 1.
     */
    private float calculateResizeFactor() {
        // Ratios above 1 mean the texture overflows this view on that axis; the outer max keeps
        // the result at least 1 so it never enlarges the snapshot.
        float xFactor = (float) textureView.getWidth() / getWidth();
        float yFactor = (float) textureView.getHeight() / getHeight();

        return Math.max(1, Math.max(xFactor, yFactor));
    }

    private void triggerExchangeOfTexture(final DewarpInfo dewarpInfo) {
        // Always posted to the main looper, even from the main thread, so the rebuild runs later
        // and this method can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                resetTexture(dewarpInfo);
            }
        });
    }

    private void addCurrentOnLayoutChangeListenerToTextureView() {
        // Does nothing until both a texture view and a stored listener exist; createTextureView
        // calls it again once the texture is built.
        if (textureView != null && onLayoutChangeListener != null) {
            textureView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    private float getDimensionScaleValue(float maxDim) {
        // MAX_DIMENSION_VALUE < maxdim  => downscale with value MAX_DIMENSION_VALUE/maxDim
        float result = 1;
        // Example: maxDim 1344 gives 512/1344, about 0.381; maxDim 400 leaves the scale at 1.
        if (MAX_DIMENSION_VALUE < maxDim) {
            result = (MAX_DIMENSION_VALUE / maxDim);
        }

        return result;
    }

}
