/*
 * Keeps a moving average of the latest 50 stream start times in a ring buffer. Every caller shares
 * it, since all state is static and guarded by one lock.
 */
package com.dortedex.lib.multiview.stream;

import com.dortedex.lib.log.AxisLog;

class RollingAverage {
    private static final int MAX_SIZE = 50;
    private static long[] storedTimes = new long[MAX_SIZE];
    private static int currentSize = 0;
    private static int currentIndex = 0;
    private static long total = 0;
    private static final Object LOCK = new Object();

    static long add(long value, String cameraName) {
        synchronized (LOCK) {
            if (currentSize < MAX_SIZE) {
                currentSize += 1;
            }

            // Subtract the value being overwritten, which is zero until the buffer fills; the 51st
            // add, for example, replaces the first value in slot 0.
            total = total - storedTimes[currentIndex];
            total = total + value;
            storedTimes[currentIndex] = value;

            currentIndex += 1;
            if (currentIndex == MAX_SIZE) {
                currentIndex = 0;
            }

            final long currentAverage = getCurrentAverage();
            AxisLog.v("Stream started in: "+ value + " ms, average stream start time: " + currentAverage +" ms. Camera: " + cameraName);

            return currentAverage;
        }
    }

    static long getCurrentAverage() {
        synchronized (LOCK) {
            // Integer division over the filled slots only, not over MAX_SIZE.
            return total / currentSize;
        }
    }
}
