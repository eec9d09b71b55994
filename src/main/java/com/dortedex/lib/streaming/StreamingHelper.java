package com.dortedex.lib.streaming;

import com.dortedex.lib.media.data.Resolution;

public final class StreamingHelper {

    public static final Resolution DEFAULT_RESOLUTION = new Resolution(640, 480);

    private static final int MIN_RENDER_TIMEOUT_MILLIS = 3000;
    /**
     * The render timeout lets this many frame intervals pass without a frame.
     */
    private static final int FRAMES_WITHOUT_RENDERING = 30;

    private StreamingHelper() {
    }

    /**
     * 30 frame intervals, at least 3000 ms: 2000 ms at 15 fps gives 3000, 1 fps gives 30000.
     */
    public static int calculateRenderingTimeoutInMillis(int frameRate) {
        if (frameRate <= 0) {
            return MIN_RENDER_TIMEOUT_MILLIS;
        }
        return Math.max(MIN_RENDER_TIMEOUT_MILLIS, FRAMES_WITHOUT_RENDERING * 1000 / frameRate);
    }

    /**
     * The text with the user information of any URL in it ("user:password@") masked.
     */
    public static String hideCredentials(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("://[^/@\\s]*@", "://***:***@");
    }
}
