package com.dortedex.lib.streaming;

public final class StreamingMathUtils {

    private StreamingMathUtils() {
    }

    /**
     * Maps value from [min, max] onto [newMin, newMax], linearly.
     */
    public static float normalize(float value, float min, float max, float newMin, float newMax) {
        return newMin + (value - min) * (newMax - newMin) / (max - min);
    }

    /**
     * The same angle in degrees within [0, 360).
     */
    public static float wrap360Degrees(float angle) {
        float wrapped = angle % 360;
        return wrapped < 0 ? wrapped + 360 : wrapped;
    }
}
