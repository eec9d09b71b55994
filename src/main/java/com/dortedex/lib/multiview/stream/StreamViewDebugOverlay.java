/*
 * Adds a diagnostic overlay to a StreamView that shows the current state name, a running timer for
 * the current playing session and a history of longer sessions. Callers go through the static
 * create, updateState and reset helpers, which accept a null overlay, so a disabled overlay costs
 * nothing. Each state update refreshes the status line. Entering PLAYING starts the chronometer,
 * and leaving it stops the chronometer and may record the session with its retry count. RETRYING
 * updates outside a session count retries.
 */
package com.dortedex.lib.multiview.stream;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortedex.lib.multiview.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

class StreamViewDebugOverlay {

    /**
     * Each entry holds a recorded session's length in milliseconds and the retries counted before
     * it.
     */
    private final List<Pair<Long, Integer>> streamingHistory = new ArrayList<>();
    private TextView statusText;
    private TextView historyText;
    private Chronometer timer;

    private int retryCount;
    private boolean isStreaming;

    private StreamViewDebugOverlay(StreamView view) {
        initViews(view);
    }

    /**
     * An existing overlay is reset and reused even when isEnabled is now false; otherwise one is
     * built only if enabled, else the result is null.
     */
    static StreamViewDebugOverlay create(StreamView view, boolean isEnabled, StreamViewDebugOverlay previous) {
        if (previous != null) {
            previous.reset();
            return previous;
        }

        return isEnabled ? new StreamViewDebugOverlay(view) : null;
    }

    static void updateState(StreamViewDebugOverlay overlay, StreamViewState viewState) {
        if (overlay != null) {
            overlay.handleStateUpdate(viewState);
        }
    }

    static void reset(StreamViewDebugOverlay overlay) {
        if (overlay != null) {
            overlay.reset();
        }
    }

    private void initViews(StreamView view) {
        Context context = view.getContext();

        statusText = new TextView(context);
        RelativeLayout.LayoutParams statusTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        statusTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        statusText.setLayoutParams(statusTextLayoutParams);
        // A generated id is needed so the timer and history text can position themselves relative
        // to the status text.
        statusText.setId(View.generateViewId());

        timer = new Chronometer(context);
        RelativeLayout.LayoutParams timerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timerLayoutParams.addRule(RelativeLayout.END_OF, statusText.getId());
        timer.setLayoutParams(timerLayoutParams);

        historyText = new TextView(context);
        historyText.setMaxLines(2);
        RelativeLayout.LayoutParams historyTextLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        historyTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        historyTextLayoutParams.addRule(RelativeLayout.BELOW, statusText.getId());
        historyText.setLayoutParams(historyTextLayoutParams);


        applyStreamViewStyle(view.getContext(), timer, statusText, historyText);

        view.addView(timer);
        view.addView(statusText);
        view.addView(historyText);
        view.requestLayout();
    }

    private void applyStreamViewStyle(Context c, TextView... views) {
        Resources r = c.getResources();

        // Configure padding
        int padding = (int) r.getDimension(R.dimen.item_text_horizontal_padding);
        int extra = (int) r.getDimension(R.dimen.item_text_bottom_padding);
        for (TextView view : views) {
            view.setPadding(padding, 0, padding, extra);
        }

        // Apply the default resources
        float textSize = r.getDimensionPixelSize(R.dimen.item_text_size);
        int textColor = c.getColor(R.color.item_text);
        int shadowColor = c.getColor(R.color.background);
        for (TextView view : views) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setTextColor(textColor);
            view.setShadowLayer(1, 3, 3, shadowColor);
        }
    }

    private void handleStateUpdate(StreamViewState newState) {
        String newStateText = newState != null ? newState.name() : "";
        // The text is built before the count changes, so it shows only retries from earlier
        // updates.
        if (retryCount > 0) {
            newStateText = newStateText + " (" + retryCount + " retries)";
        }
        statusText.setText(newStateText);

        // when we stop streaming -> update time and add it to history
        if (isStreaming && newState != StreamViewState.PLAYING) {
            isStreaming = false;
            timer.stop();

            long time = SystemClock.elapsedRealtime() - timer.getBase();
            // Sessions of 60 s or less are not recorded and do not reset the retry count, so their
            // retries carry into the next recorded session.
            if (time > 60_000) {
                // not storing more diagnostic information for short streaming sessions
                streamingHistory.add(new Pair<>(time, retryCount));
                retryCount = 0;
            }
            updateHistoryText();
        }
        // when we start streaming -> reset and start timer
        else if (!isStreaming && newState == StreamViewState.PLAYING) {
            isStreaming = true;
            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();
        } else if (newState == StreamViewState.RETRYING) {
            retryCount++;
        }
    }

    private void updateHistoryText() {
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < streamingHistory.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }

            Pair<Long, Integer> historyItem = streamingHistory.get(i);

            if (historyItem.second > 0) {
                builder.append(historyItem.second).append(' ').append(historyItem.second == 1 ? "retry" : "retries");
                builder.append(", ");
            }
            // For example, 5,430,000 ms with 2 retries gives 1 hour and, after subtracting that
            // hour, 30 minutes, appended as "2 retries, 1h30m".
            int hours = (int) TimeUnit.MILLISECONDS.toHours(historyItem.first);
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(historyItem.first - TimeUnit.HOURS.toMillis(hours));
            builder.append(String.format(Locale.US, "%dh%02dm", hours, minutes));
        }

        historyText.setText(builder.toString());
    }

    private void reset() {
        isStreaming = false;
        retryCount = 0;

        streamingHistory.clear();

        // Re-basing before stopping makes the chronometer show zero elapsed time.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.stop();

        statusText.setText("");
        historyText.setText("");
    }
}
