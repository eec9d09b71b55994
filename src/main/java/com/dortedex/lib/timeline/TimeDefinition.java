package com.dortedex.lib.timeline;

import android.text.format.DateUtils;

import java.util.concurrent.TimeUnit;

/**
 * Holds the timeline's time state in epoch milliseconds: the scrollable boundaries, the visible
 * window with its center, and the punch in/out export markers.
 */
public class TimeDefinition {

    private static final int INITIAL_TIME_INTERVAL_MILLIS = 1000 * 60 * 60;  // 1 Hour
    private static final int MAX_TIME_INTERVAL_MILLIS = 1000 * 60 * 60 * 24; // 1 Day

    private long startTimeBoundaryMillis;
    private long endTimeBoundaryMillis;
    private long visibleStartTimeMillis;
    private long visibleEndTimeMillis;
    private long centerTimeMillis;
    private long punchInTimeMillis;
    private long punchOutTimeMillis;
    private int defaultExportIntervalMillis;
    private int maxExportIntervalMillis;
    private int minVisibleIntervalMillis;
    private int visibleTimeIntervalMillis;
    private int currentExportIntervalMillis;

    /*
          startTimeBoundaryMillis                                          endTimeBoundaryMillis
             ^                                                                      ^
             |                  visibleStartTimeMillis     visibleEndTimeMillis    |
             |                                  ^                 ^                 |
             |----------------------------------|-----------------|-----------------|
             0...................................(..................)..................
                                                         ^
                                                  centerTimeMillis
    */

    /**
     * Set up a new TimeDefinition with the end time boundary at the given time, the start time
     * boundary maxRecordTimeInterval days before it, and an initial visible time interval of one
     * hour round a center time 2 s before the end time boundary.
     *
     * @param maxRecordTimeInterval Past time interval from now (max length of recording) in days.
     */
    public TimeDefinition(long now, int initialExportInterval, int maxExportInterval, int minVisibleTimeInterval,
                          int maxRecordTimeInterval
    ) {
        // The center is placed 2 s before now. For example, now = 10,000,000 gives center
        // 9,998,000 and a visible window of 8,198,000..11,798,000.
        this(now, now - (2 * DateUtils.SECOND_IN_MILLIS), INITIAL_TIME_INTERVAL_MILLIS,
                initialExportInterval, maxExportInterval, minVisibleTimeInterval, maxRecordTimeInterval);
    }

    /**
     * Set up a new TimeDefinition with an end time boundary, initial visible center time and visible
     * interval.
     *
     * @param endTimeBoundaryMillis Epoch time for end time boundary in milliseconds.
     * @param centerTimeMillis      Epoch time when to start with in conjunction with
     *                              visibleTimeIntervalMillis.
     * @param visibleTimeIntervalMillis The time interval to show around center time.
     * @param initialExportInterval The time interval for the initial export marker.
     * @param maxExportInterval The max time interval for an export.
     * @param minVisibleTimeInterval The min time interval to be visible in timeline (max zoom).
     * @param maxRecordTimeInterval Past time interval in days before the end time boundary.
     */
    public TimeDefinition(long endTimeBoundaryMillis, long centerTimeMillis, long visibleTimeIntervalMillis,
                          int initialExportInterval, int maxExportInterval, int minVisibleTimeInterval,
                          int maxRecordTimeInterval
    ) {
        this.visibleStartTimeMillis = centerTimeMillis - (visibleTimeIntervalMillis / 2);
        this.visibleEndTimeMillis = centerTimeMillis + (visibleTimeIntervalMillis / 2);
        // The interval is derived from the two halves rather than from the argument, so an odd
        // interval loses 1 ms: 3,600,001 becomes 3,600,000.
        this.visibleTimeIntervalMillis = (int) (visibleEndTimeMillis - visibleStartTimeMillis);
        this.centerTimeMillis = centerTimeMillis;
        this.endTimeBoundaryMillis = endTimeBoundaryMillis;
        // For example, maxRecordTimeInterval 7 places the start boundary 604,800,000 ms before the
        // end boundary.
        this.startTimeBoundaryMillis = this.endTimeBoundaryMillis - TimeUnit.MILLISECONDS.convert(
                maxRecordTimeInterval, TimeUnit.DAYS);
        this.defaultExportIntervalMillis = initialExportInterval;
        this.maxExportIntervalMillis = maxExportInterval;
        this.minVisibleIntervalMillis = minVisibleTimeInterval;
        this.currentExportIntervalMillis = initialExportInterval;
    }

    /**
     * Update the time boundary for the last visible time interval. This can change with time while
     * the other time boundaries will stay intact.
     *
     * @param boundaryTimeStamp The new time boundary timeStamp.
     */
    public void updateEndTimeBoundary(long boundaryTimeStamp) {
        // Only the end boundary moves. The center and visible window stay put until the next move
        // clamps against the new value.
        this.endTimeBoundaryMillis = boundaryTimeStamp;
    }

    /**
     * Update the visible time interval by a horizontal move.
     *
     * @param move Positive = scroll right (future), negative = scroll left (past)
     */
    public void updateVisibleTimeInterval(long move) {
        centerTimeMillis += move;
        long halfInterval = visibleTimeIntervalMillis / 2;
        // The boundaries clamp the center, not the window. When clamped, the window is re-centred
        // on the boundary, so half of it lies outside.
        if (centerTimeMillis < startTimeBoundaryMillis) {
            centerTimeMillis = startTimeBoundaryMillis;
            visibleStartTimeMillis = startTimeBoundaryMillis - halfInterval;
            visibleEndTimeMillis = startTimeBoundaryMillis + halfInterval;

        } else if (centerTimeMillis > endTimeBoundaryMillis) {
            centerTimeMillis = endTimeBoundaryMillis;
            visibleStartTimeMillis = endTimeBoundaryMillis - halfInterval;
            visibleEndTimeMillis = endTimeBoundaryMillis + halfInterval;
        } else {
            // Inside the bounds the window shifts by exactly move and keeps its width.
            visibleStartTimeMillis += move;
            visibleEndTimeMillis += move;
        }

    }

    /**
     * Update the visible time interval by a zoom.
     *
     * @param zoomFactor The zoom factor.
     */
    public void updateVisibleTimeInterval(float zoomFactor) {
        // A factor above 1 zooms in and below 1 zooms out. A zero factor divides to infinity,
        // which Math.round maps to Integer.MAX_VALUE and the clamp cuts to one day. A negative
        // factor ends at the minimum.
        int newVisibleInterval = Math.round(visibleTimeIntervalMillis / zoomFactor);
        // The one-day cap also keeps the int interval far below Integer.MAX_VALUE, which is about
        // 24.8 days.
        newVisibleInterval = Math.max(minVisibleIntervalMillis, Math.min(newVisibleInterval, MAX_TIME_INTERVAL_MILLIS));
        // Half the change is applied on each side. For example, 3,600,000 at factor 2 gives a new
        // interval of 1,800,000 and interval = -900,000, so start moves +900,000 and end -900,000.
        int interval = (newVisibleInterval - visibleTimeIntervalMillis) / 2;
        visibleStartTimeMillis = visibleStartTimeMillis - interval;
        visibleEndTimeMillis = visibleEndTimeMillis + interval;
        // Center and width are re-derived from the new edges, which absorbs integer-division
        // rounding.
        centerTimeMillis = (visibleStartTimeMillis + visibleEndTimeMillis) / 2;
        visibleTimeIntervalMillis = (int) (visibleEndTimeMillis - visibleStartTimeMillis);
    }

    /**
     * Check if any part of the given interval is visible in the current interval definition.
     *
     * @param startTimeMillis Point in time to check if its visible (milliseconds).
     * @param endTimeMillis   Point in time to check if its visible (milliseconds).
     */
    public boolean isVisible(long startTimeMillis, long endTimeMillis) {
        // Overlap test. It matches when the range starts in [start, end), ends in (start, end], or
        // strictly spans the window. A range that only touches an edge, e.g. ending exactly at the
        // visible start, is not visible.
        return (visibleStartTimeMillis <= startTimeMillis && startTimeMillis < visibleEndTimeMillis) ||
                (visibleStartTimeMillis < endTimeMillis && endTimeMillis <= visibleEndTimeMillis) ||
                (startTimeMillis < visibleStartTimeMillis && visibleEndTimeMillis < endTimeMillis);
    }

    /**
     * Check if time is visible.
     *
     * @param timeMillis Point in time to check if its visible (milliseconds).
     * @return true if time is visible
     */
    public boolean isVisible(long timeMillis) {
        // Unlike the range check, both ends are inclusive here.
        return timeMillis >= visibleStartTimeMillis && timeMillis <= visibleEndTimeMillis;
    }

    /**
     * Check whether the center time is at a time boundary and the given velocity would move it
     * past that boundary.
     *
     * @return True if the center time is at or past the start boundary with positive velocity, or
     * at or past the end boundary with negative velocity.
     */
    public boolean isCenterTimeOutOfBounds(float velocityX) {
        // Positive velocity is treated as heading toward the start boundary, the opposite sign to
        // a positive move in updateVisibleTimeInterval.
        return (centerTimeMillis <= startTimeBoundaryMillis && velocityX > 0)
                || (centerTimeMillis >= endTimeBoundaryMillis && velocityX < 0);
    }

    /**
     * Check the given millisecond time stamp against the time boundaries.
     *
     * @param timeStamp The millisecond time stamp.
     * @return True if the given stamp is outside start or end time boundary.
     */
    public boolean isOutOfBounds(long timeStamp) {
        return (timeStamp < startTimeBoundaryMillis || timeStamp > endTimeBoundaryMillis);
    }

    /**
     * Check the given millisecond time interval against the time boundaries.
     *
     * @param startTime The millisecond time stamp for the start time.
     * @param endTime The millisecond time stamp for the end time.
     * @return True if the given interval is outside start or end time boundary.
     */
    public boolean isOutOfBounds(long startTime, long endTime) {
        // True only when the interval lies wholly outside. Partial overlap, or touching a
        // boundary, counts as in bounds.
        return (endTime < startTimeBoundaryMillis || startTime > endTimeBoundaryMillis);
    }

    /**
     * Get the visible start time within all boundaries.
     *
     * @param boundary The lower boundary.
     * @return The visible start time.
     */
    public long getVisibleBoundedStart(long boundary) {
        // For example, visible start 100, boundary 150 and start boundary 120 give 150.
        return Math.max(Math.max(visibleStartTimeMillis, boundary), startTimeBoundaryMillis);
    }

    /**
     * Get the visible end time within all boundaries.
     *
     * @param boundary The upper boundary.
     * @return The visible end time.
     */
    public long getVisibleBoundedEnd(long boundary) {
        return Math.min(Math.min(visibleEndTimeMillis, boundary), endTimeBoundaryMillis);
    }

    public long getEndTimeBoundaryMillis() {
        return endTimeBoundaryMillis;
    }

    public long getStartTimeBoundaryMillis() {
        return startTimeBoundaryMillis;
    }

    public long getVisibleStartTimeMillis() {
        return visibleStartTimeMillis;
    }

    public long getVisibleEndTimeMillis() {
        return visibleEndTimeMillis;
    }

    public long getCenterTimeMillis() {
        return centerTimeMillis;
    }

    public int getVisibleTimeIntervalMillis() {
        return visibleTimeIntervalMillis;
    }

    /**
     * Get the lowest start time for the visible interval adjusted to smallest bound.
     * @return Start time for visible interval or lower bound time.
     */
    public long getVisibleBoundStartMillis() {
        return Math.max(visibleStartTimeMillis, startTimeBoundaryMillis);
    }

    /**
     * Get the highest end time for the visible interval adjusted to highest bound.
     * @return End time for visible interval or upper bound time.
     */
    public long getVisibleBoundEndMillis() {
        return Math.min(visibleEndTimeMillis, endTimeBoundaryMillis);
    }

    public long getPunchInTimeMillis() {
        return punchInTimeMillis;
    }

    /**
     * Set punch in time adjusted to center time. The interval is currently set by punch out. The
     * punch out time will be adjusted accordingly.
     */
    public void setPunchInTimeMillis() {
        // Center at or past the end boundary: reset to the default interval ending at the
        // boundary.
        if (centerTimeMillis >= endTimeBoundaryMillis) {
            punchInTimeMillis = endTimeBoundaryMillis - defaultExportIntervalMillis;
            punchOutTimeMillis = endTimeBoundaryMillis;
            currentExportIntervalMillis = defaultExportIntervalMillis;
        } else {
            // Center before punch out: only punch in moves, and punch out stays.
            if (centerTimeMillis < punchOutTimeMillis) {
                punchInTimeMillis = centerTimeMillis;
            } else {
                // Center at or after punch out: the marker pair moves while keeping the current
                // length, with punch out clipped to the end boundary. While punch out is still 0,
                // any positive center takes this branch.
                punchInTimeMillis = centerTimeMillis;
                punchOutTimeMillis = punchInTimeMillis + currentExportIntervalMillis;
                if (punchOutTimeMillis > endTimeBoundaryMillis) {
                    punchOutTimeMillis = endTimeBoundaryMillis;
                }
            }
            long exportIntervalMillis = punchOutTimeMillis - punchInTimeMillis;
            currentExportIntervalMillis = (int) exportIntervalMillis;
            // Cap example: with max 600,000, punch in 1,000 and punch out 900,000, punch out
            // becomes 601,000.
            if (exportIntervalMillis > maxExportIntervalMillis) {
                // Adjust the punch out time to the max interval.
                punchOutTimeMillis = punchInTimeMillis + maxExportIntervalMillis;
                currentExportIntervalMillis = maxExportIntervalMillis;
            }
        }
    }

    public void setPunchInTimeMillis(long t) {
        punchInTimeMillis = t;
    }

    public void setPunchOutTimeMillis(long t) {
        punchOutTimeMillis = t;
    }

    public long getPunchOutTimeMillis() {
        return punchOutTimeMillis;
    }

    /**
     * Set punch out time adjusted to center time. The interval is currently set by punch in. The
     * punch in time will be adjusted accordingly.
     */
    public void setPunchOutTimeMillis() {
        // Mirror of setPunchInTimeMillis: at or before the start boundary, the default interval
        // starts at the boundary.
        if (centerTimeMillis <= startTimeBoundaryMillis) {
            punchInTimeMillis = startTimeBoundaryMillis;
            punchOutTimeMillis = startTimeBoundaryMillis + defaultExportIntervalMillis;
            currentExportIntervalMillis = defaultExportIntervalMillis;
        } else {
            if (centerTimeMillis > punchInTimeMillis) {
                punchOutTimeMillis = centerTimeMillis;
            } else {
                punchOutTimeMillis = centerTimeMillis;
                // The marker pair moves while keeping the current length, with punch in clipped to
                // the start boundary.
                punchInTimeMillis = punchOutTimeMillis - currentExportIntervalMillis;
                if (punchInTimeMillis < startTimeBoundaryMillis) {
                    punchInTimeMillis = startTimeBoundaryMillis;
                }
            }
            long exportIntervalMillis = punchOutTimeMillis - punchInTimeMillis;
            currentExportIntervalMillis = (int) exportIntervalMillis;
            if (exportIntervalMillis > maxExportIntervalMillis) {
                // Adjust the punch in time to the max interval.
                punchInTimeMillis = punchOutTimeMillis - maxExportIntervalMillis;
                currentExportIntervalMillis = maxExportIntervalMillis;
            }
        }

    }

    /**
     * Set the default punch in/out interval ending at the center time.
     */
    public void setDefaultExportInterval() {
        // Punch out lands on the center and is not clipped to any boundary.
        punchInTimeMillis = centerTimeMillis - defaultExportIntervalMillis;
        punchOutTimeMillis = centerTimeMillis;
        currentExportIntervalMillis = defaultExportIntervalMillis;
    }

    /**
     * Set the punch in/out interval with default size round the center time.
     */
    public void setExportIntervalMarkerCentered() {
        // Uses integer halves. For example, a default of 60,000 puts the markers 30,000 ms either
        // side of the center.
        int exportBorderIntervalMillis = defaultExportIntervalMillis / 2;
        punchInTimeMillis = centerTimeMillis - exportBorderIntervalMillis;
        punchOutTimeMillis = centerTimeMillis + exportBorderIntervalMillis;
        currentExportIntervalMillis = defaultExportIntervalMillis;
    }

    /**
     * Set the time interval shown in timeline from currently center time. The interval will be
     * changed round this center.
     *
     * @param timeIntervalMillis Total time interval in milliseconds.
     */
    void setVisibleTimeIntervalMillis(long timeIntervalMillis) {
        // No clamping to the zoom limits or the boundaries happens here.
        visibleStartTimeMillis = centerTimeMillis - (timeIntervalMillis / 2);
        visibleEndTimeMillis = centerTimeMillis + (timeIntervalMillis / 2);
        visibleTimeIntervalMillis = (int) (visibleEndTimeMillis - visibleStartTimeMillis);
    }

    public void setCenterTimeMillis(long centerTimeMillis) {
        // Visible start and end are left unchanged, and the next zoom re-derives the center from
        // them, overwriting this value.
        this.centerTimeMillis = centerTimeMillis;
    }

}
