/*
 * Shows a countdown before a stream retry: a progress bar animated linearly from empty to full
 * over the countdown, plus a text counter of whole seconds left. startRetryTimer drives both, and
 * a java.util.Timer ticks each second on a background thread and posts to a main-thread Handler.
 * That handler decrements the shared countdown and updates the text, and once the countdown
 * reaches zero or less it stops the timer and calls the RetryListener. stopTimer can be called at
 * any time to cancel pending ticks.
 */
package com.dortedex.lib.multiview.stream;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortedex.lib.multiview.R;

import java.util.Timer;
import java.util.TimerTask;

public class RetryProgressBar extends RelativeLayout {
    private final ProgressBar progressBar;
    private final TextView counterText;

    /**
     * Main-looper handler, so timer ticks touch the views only on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static final int COUNTDOWN_PERIOD_MILLIS = 1000;

    private static final int PROGRESS_MIN = 0;

    private static final String PROGRESS_PROPERTY = "progress";

    private final ObjectAnimator progressAnimator;

    /**
     * Milliseconds still to count down, reduced by one period on each tick.
     */
    private int countdown = 0;
    private Timer timer;

    private RetryListener retryListener;

    public RetryProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final View root = LayoutInflater.from(context).inflate(R.layout.retry_progress_bar, this, true);
        progressBar = root.findViewById(R.id.the_retry_progress_bar);
        counterText = root.findViewById(R.id.retry_progress_counter_text);

        // Animates the bar's progress property from 0 to its max, and startRetryTimer sets the
        // duration before each start.
        progressAnimator = ObjectAnimator.ofInt(progressBar, PROGRESS_PROPERTY, new int[] {PROGRESS_MIN, progressBar.getMax()});
        progressAnimator.setInterpolator(new LinearInterpolator());
        // A newer animator on the same bar and property cancels this one, so the two never run
        // together.
        progressAnimator.setAutoCancel(true);
    }

    /**
     * Start animation and counter.
     * @param startCountdownMillis Set the current value, end value will be set to 0.
     */
    void startRetryTimer(int startCountdownMillis) {
        // Set animation to last for the specified time.
        progressAnimator.setDuration(startCountdownMillis);

        // Store and show the current time value, then start the animation.
        countdown = startCountdownMillis;
        counterText.setText(stringifyMillisToSeconds(startCountdownMillis));
        // Cancel any earlier timer before the new one replaces it, so two countdowns never tick at
        // once.
        stopTimer();
        progressAnimator.start();

        // Timer to update the text view each second
        timer = new Timer();
        final Timer currentTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This runs on a background thread
                // Always switch to the main thread to access any GUI components
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tick already posted by a cancelled or replaced timer still runs, and
                        // comparing against the timer it was created with drops such stale ticks.
                        if (timer != currentTimer) {
                            return;
                        }
                        // For 3500 ms the text reads 3, then 2, 1 and 0 on later ticks, and the
                        // listener fires on the fourth tick when countdown drops to -500.
                        countdown -= COUNTDOWN_PERIOD_MILLIS;

                        if (countdown <= 0) {
                            stopTimer();
                            if (retryListener != null) {
                                retryListener.onTimeToRetry();
                            }
                        } else {
                            counterText.setText(stringifyMillisToSeconds(countdown));
                        }
                    }
                });
            }
        };

        // start delay of one second because the time value is already shown.
        timer.schedule(task, COUNTDOWN_PERIOD_MILLIS, COUNTDOWN_PERIOD_MILLIS);
    }

    void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // purge drops cancelled tasks, and setting null makes any already queued tick fail the
            // identity check.
            timer.purge();
            timer = null;
        }
    }

    void setColors(int progressColor, int backgroundColor) {
        // SRC_IN tints the drawable's shape with the given color.
        progressBar.getProgressDrawable().setColorFilter(progressColor , PorterDuff.Mode.SRC_IN);

        progressBar.getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

        invalidate();
    }

    void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    interface RetryListener {
        void onTimeToRetry();
    }

    private String stringifyMillisToSeconds(int millis) {
        // Integer division truncates, so 2999 ms shows as 2.
        return String.valueOf(millis / COUNTDOWN_PERIOD_MILLIS);
    }
}
