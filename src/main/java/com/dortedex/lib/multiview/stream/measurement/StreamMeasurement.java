package com.dortedex.lib.multiview.stream.measurement;

import androidx.annotation.Nullable;

import com.dortedex.lib.multiview.stream.ConnectionInfo;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Times the phases of one stream (loading until the first frame, then playing) and the connection
 * type it used, for analytics.
 */
public class StreamMeasurement {

    public enum MeasureType {
        STREAM_LOADING_TIME,
        STREAM_PLAY_TIME
    }

    private final Map<MeasureType, MeasurementInfo> measurements = new EnumMap<>(MeasureType.class);
    @Nullable
    private ConnectionInfo.StreamType streamType;

    public StreamMeasurement() {
        for (MeasureType type : MeasureType.values()) {
            measurements.put(type, new MeasurementInfo(type));
        }
    }

    public void startMeasure(MeasureType type) {
        measurements.get(type).start();
    }

    public void stopMeasure(MeasureType type) {
        measurements.get(type).end();
    }

    public long getDurationMillis(MeasureType type) {
        return measurements.get(type).getDurationMillis();
    }

    /**
     * True when every given measurement has both a start and an end.
     */
    public boolean hasValidMeasurements(MeasureType... types) {
        for (MeasureType type : types) {
            if (measurements.get(type).getDurationMillis() == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param copy  return copies, so the caller's list does not change with later measurements
     * @param clear clear every measurement afterwards, for the next stream (with copy false the
     *              returned infos are cleared too)
     */
    public List<MeasurementInfo> collectMeasurements(boolean copy, boolean clear) {
        List<MeasurementInfo> result = new ArrayList<>();
        for (MeasurementInfo info : measurements.values()) {
            result.add(copy ? info.clone() : info);
            if (clear) {
                info.clear();
            }
        }
        return result;
    }

    @Nullable
    public ConnectionInfo.StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(@Nullable ConnectionInfo.StreamType streamType) {
        this.streamType = streamType;
    }
}
