package com.dortedex.lib.timeline;

import java.util.ArrayDeque;

/**
 * The average of the last values added (at most WINDOW of them); 0 while empty.
 */
class MovingAverage {
    private static final int WINDOW = 10;

    private final ArrayDeque<Long> values = new ArrayDeque<>();
    private long sum;

    synchronized void add(long value) {
        values.addLast(value);
        sum += value;
        if (values.size() > WINDOW) {
            sum -= values.removeFirst();
        }
    }

    synchronized long get() {
        return values.isEmpty() ? 0 : sum / values.size();
    }

    synchronized void clear() {
        values.clear();
        sum = 0;
    }
}
