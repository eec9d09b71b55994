/*
 * Paces a playback animation against incoming timestamps: update() adds the gap since the previous
 * timestamp to a pending total and a moving average, and getDelta() drains that total in steps.
 * getDelay() turns a step into a delay scaled by speedFactor, which falls below 1 when more than
 * two average gaps are pending. hasMillis() and shouldStart() use a stopped flag so the animation
 * restarts only once two average gaps have built up.
 */
package com.dortedex.lib.timeline;

import com.dortedex.lib.log.AxisLog;

class PlayAnimationState {
    /**
     * A timestamp more than this many times the previous one is ignored, e.g. 25000 after 1000.
     */
    private static final int TO_BIG_TIMESTAMP_FACTOR = 20;
    /**
     * Milliseconds received through update() and not yet handed out by getDelta().
     */
    private volatile long accumulatedMillis;
    private volatile long lastTimestamp;
    private float speedFactor = 1;
    private MovingAverage deltaAverage = new MovingAverage();
    private boolean stopped;
    /**
     * Set by a zero timestamp so the first update with a valid average adds one average gap of
     * headroom.
     */
    private boolean addInitialMargin;

    /**
     * Example: average 40, pending 100, speed 1, step 10 gives an allowed delta of 60; the loop
     * goes 10, 20, 30 and stops at delay 30, returning 30 and leaving 70.
     */
    public synchronized long getDelta(float millisScrolledPerSec) {
        long delta = 0;
        long maxAllowedDelta;

        if (accumulatedMillis > 2 * deltaAverage.get()) {
            AxisLog.v("playAnimation catching up.");
        } else if (accumulatedMillis > deltaAverage.get()) {
            AxisLog.v("playAnimation in current frame.");
        } else {
            AxisLog.v("playAnimation in margin frame.");
        }

        // Keep one average delta as margin; inside the margin frame use what is left at normal speed.
        if (accumulatedMillis > deltaAverage.get()) {
            maxAllowedDelta = accumulatedMillis - deltaAverage.get();
        } else {
            maxAllowedDelta = accumulatedMillis;
            speedFactor = 1;
        }

        // Grow the step until its delay reaches 25 ms or the allowed delta is used up
        while (getDelay(delta) < 25 && delta < maxAllowedDelta) {
            float candidate = delta + millisScrolledPerSec;
            // Math.max forces progress of at least 1 ms per pass even for a zero step, and the
            // result never exceeds maxAllowedDelta.
            delta = candidate < maxAllowedDelta ? Math.max(delta + 1, (long) candidate) : maxAllowedDelta;
        }

        accumulatedMillis -= delta;

        return delta;
    }

    public synchronized long getDelay(long delta) {
        // Example: speed 0.5 and delta 31 give round(15.5) = 16.
        return Math.round(speedFactor * delta);
    }

    public synchronized boolean hasMillis() {
        boolean hasMillis = accumulatedMillis > 0;
        // Records that the animation has drained, which shouldStart() requires.
        stopped = !hasMillis;
        return hasMillis;
    }

    public synchronized boolean shouldStart() {
        // Example: with an average of 40 the animation restarts once at least 80 ms are pending.
        return (accumulatedMillis >= 2 * this.deltaAverage.get()) && stopped;
    }

    public synchronized void update(long timestampInMillis) {
        // A zero timestamp resets the state; the next accepted timestamp then counts its full
        // value as the delta, since the factor check is skipped while lastTimestamp is zero.
        if (timestampInMillis == 0) {
            clearAnimationData();
            lastTimestamp = 0;
            addInitialMargin = true;
            return;
        }

        if (timestampInMillis < 0) {
            AxisLog.w("Ignoring negativ timestamp. timestampMillis=" + timestampInMillis);
            return;
        }

        if (lastTimestamp != 0
                && lastTimestamp * TO_BIG_TIMESTAMP_FACTOR < timestampInMillis) {
            AxisLog.w("Ignoring timestamp that is bigger than excpected. timestampMillis="
                    + timestampInMillis);
            return;
        }


        long delta = timestampInMillis - lastTimestamp;
        lastTimestamp = timestampInMillis;
        deltaAverage.add(delta);
        accumulatedMillis += delta;

        // With a zero average there is nothing to pace against, so speed and margin stay as they
        // are.
        if (this.deltaAverage.get() == 0) {
            AxisLog.i("No valid moving average. Can't start animation yet.");
            return;
        }

        if (addInitialMargin) {
            addInitialMargin = false;
            accumulatedMillis += deltaAverage.get();
        }

        if (accumulatedMillis > 2 * this.deltaAverage.get()) {
            // Shorten delays while more than two average deltas are pending
            speedFactor = (float) this.deltaAverage.get() /
                    (accumulatedMillis - this.deltaAverage.get());
        } else {
            speedFactor = 1;
        }

        AxisLog.v("playAnimationState:"
                + " speedFactor=" + speedFactor
                + ", delta=" + delta
                + ", averageDelta=" + this.deltaAverage.get()
                + ", accumulatedMillis=" + accumulatedMillis);
    }

    /**
     * Leaves lastTimestamp unchanged; not synchronized itself, but update() calls it while holding
     * the lock.
     */
    public void clearAnimationData() {
        speedFactor = 1;
        accumulatedMillis = 0;
        deltaAverage.clear();
        stopped = true;
    }
}
