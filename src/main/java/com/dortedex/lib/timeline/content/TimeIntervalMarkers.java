package com.dortedex.lib.timeline.content;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The time markers of the visible timeline: the shortest interval among the usual clock steps
 * (1, 5, 15, 30 minutes, 1, 3, 6, 12 hours, 1 day) whose markers stand at least the minimum pixel
 * distance apart, the marker times (aligned to the local clock) and their labels.
 */
public class TimeIntervalMarkers {

    private static final long[] INTERVALS_MILLIS = {
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.MINUTES.toMillis(5),
            TimeUnit.MINUTES.toMillis(15),
            TimeUnit.MINUTES.toMillis(30),
            TimeUnit.HOURS.toMillis(1),
            TimeUnit.HOURS.toMillis(3),
            TimeUnit.HOURS.toMillis(6),
            TimeUnit.HOURS.toMillis(12),
            TimeUnit.DAYS.toMillis(1)
    };

    private final TimeZone timeZone;
    private final List<Long> markerTimes = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private long intervalMillis = INTERVALS_MILLIS[0];
    private boolean weekDayModeEnabled;

    public TimeIntervalMarkers(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * With week day mode on, markers at midnight are labelled with the day ("Mon 12") instead of
     * "00:00".
     */
    public void setWeekDayModeEnabled(boolean enabled) {
        weekDayModeEnabled = enabled;
    }

    /**
     * Recomputes the markers for the visible window.
     *
     * @param minPixelInterval the least distance between two markers in pixels
     */
    public synchronized void update(long visibleStartMillis, long visibleEndMillis, int widthPixels, int minPixelInterval) {
        markerTimes.clear();
        labels.clear();
        if (widthPixels <= 0 || visibleEndMillis <= visibleStartMillis) {
            return;
        }
        float millisPerPixel = (float) (visibleEndMillis - visibleStartMillis) / widthPixels;
        intervalMillis = INTERVALS_MILLIS[INTERVALS_MILLIS.length - 1];
        for (long interval : INTERVALS_MILLIS) {
            if (interval / millisPerPixel >= minPixelInterval) {
                intervalMillis = interval;
                break;
            }
        }

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        timeFormat.setTimeZone(timeZone);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d", Locale.getDefault());
        dayFormat.setTimeZone(timeZone);
        Calendar calendar = Calendar.getInstance(timeZone);

        // Aligned on the local clock: the first marker at or after the visible start.
        long offset = timeZone.getOffset(visibleStartMillis);
        long first = ((visibleStartMillis + offset + intervalMillis - 1) / intervalMillis) * intervalMillis - offset;
        for (long time = first; time <= visibleEndMillis; time += intervalMillis) {
            markerTimes.add(time);
            calendar.setTimeInMillis(time);
            boolean midnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0;
            labels.add((weekDayModeEnabled && midnight ? dayFormat : timeFormat).format(new Date(time)));
        }
    }

    public synchronized long getIntervalMillis() {
        return intervalMillis;
    }

    public synchronized List<Long> getMarkerTimes() {
        return Collections.unmodifiableList(new ArrayList<>(markerTimes));
    }

    public synchronized List<String> getLabels() {
        return Collections.unmodifiableList(new ArrayList<>(labels));
    }
}
