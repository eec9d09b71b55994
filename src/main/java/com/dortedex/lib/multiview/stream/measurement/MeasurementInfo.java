/*
 * Times one measurement of a fixed type in wall-clock milliseconds. start() stamps the start and
 * clears the end, and end() stamps the end. getDurationMillis() returns their difference once both
 * are set, else -1. clear() resets both stamps, and clone() copies the type and both stamps.
 */
package com.dortedex.lib.multiview.stream.measurement;

import com.dortedex.lib.log.AxisLog;

public class MeasurementInfo {

    private long start = 0;
    private long end = 0;
    private StreamMeasurement.MeasureType measureType;

    public MeasurementInfo(StreamMeasurement.MeasureType measureType) {
        this.measureType = measureType;
    }

    public StreamMeasurement.MeasureType getMeasureType() {
        return measureType;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    /**
     * Zero marks an unset stamp, so start 1000 and end 1250 give 250, while end() without start()
     * gives -1.
     */
    public long getDurationMillis() {
        if (start == 0 || end == 0) {
            AxisLog.d("Stream measurement duration ignored as the stream has probably not even started.");
            return -1;
        }
        return end - start;
    }

    public void start() {
        start = System.currentTimeMillis();
        // Clearing end makes a restarted measurement report -1 until end() runs again.
        end = 0;
    }

    public void end() {
        end = System.currentTimeMillis();
    }

    public void clear() {
        start = 0;
        end = 0;
    }

    @Override
    public MeasurementInfo clone() {
        MeasurementInfo info = new MeasurementInfo(measureType);
        info.start = this.start;
        info.end = this.end;
        return info;
    }
}
