/*
 * Runs a fling on an Android Handler. startAnimation stores the velocity and posts the frame
 * runnable. Every 16 ms or so, the runnable moves by velocity times the real elapsed time, decays
 * the velocity and posts itself again, until the speed drops below 10 px/s. stopAnimation removes
 * the pending frame and reports stopped once per run. setHandler must come before startAnimation.
 */
package com.dortedex.lib.util;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Animates a fling: from a start velocity (pixels per second), the callback is told the distance to
 * move every frame while the velocity decays, until it has nearly stopped.
 */
public class DecelerationHandler {

    private static final long FRAME_MILLIS = 16;
    /**
     * Fraction of velocity left after one second. For example, 1000 px/s falls to about 953 after
     * a 16 ms frame and below MIN_VELOCITY after about 1.5 s.
     */
    private static final float DECAY_PER_SECOND = 0.05f;
    private static final float MIN_VELOCITY = 10f;

    public interface DecelerationCallback {
        void translate(float dx, float dy);

        void stopped();
    }

    private final DecelerationCallback callback;
    private Handler handler;
    private float velocityX;
    private float velocityY;
    private long lastFrameTime;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Returns if stopAnimation ran while this frame was already on its way, for example
            // from inside translate.
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Uses real elapsed time, so a late frame moves further and decays more, and the path
            // does not depend on frame timing.
            float seconds = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            callback.translate(velocityX * seconds, velocityY * seconds);
            float decay = (float) Math.pow(DECAY_PER_SECOND, seconds);
            velocityX *= decay;
            velocityY *= decay;
            if (Math.hypot(velocityX, velocityY) < MIN_VELOCITY) {
                stopAnimation();
            } else {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public DecelerationHandler(DecelerationCallback callback) {
        this.callback = callback;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Nothing moves until a handler is set.
     */
    public void startAnimation(float velocityX, float velocityY) {
        // A running fling is stopped first, so it reports stopped before the new one begins.
        stopAnimation();
        if (handler == null) {
            return;
        }
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        lastFrameTime = SystemClock.uptimeMillis();
        running = true;
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    public void stopAnimation() {
        if (!running) {
            return;
        }
        running = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        callback.stopped();
    }
}
