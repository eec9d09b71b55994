/*
 * Fires a callback once after a delay on a daemon Timer thread named after the task. start()
 * always replaces any pending timer, stop() cancels it, and reset() restarts only one that is
 * still pending. Every change to timer happens under the instance lock, and a non-null timer means
 * a countdown is pending.
 */
package com.dortedex.lib.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task once, timeoutMillis after start() (or the last reset()), unless stop() comes first.
 */
public class TimeoutTask {

    private final Runnable onTimeout;
    private final int timeoutMillis;
    private String name;
    private Timer timer;

    public TimeoutTask(String name, Runnable onTimeout, int timeoutMillis) {
        this.name = name;
        this.onTimeout = onTimeout;
        this.timeoutMillis = timeoutMillis;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }

    public synchronized void start() {
        stop();
        final Timer t = new Timer(name, true);
        timer = t;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (TimeoutTask.this) {
                    // Clears the field only if no later start() has replaced this timer, so a late
                    // firing cannot drop the newer countdown.
                    if (timer == t) {
                        timer = null;
                    }
                }
                t.cancel();
                onTimeout.run();
            }
        }, timeoutMillis);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Starts the timeout over, if it is running.
     */
    public synchronized void reset() {
        if (timer != null) {
            start();
        }
    }
}
