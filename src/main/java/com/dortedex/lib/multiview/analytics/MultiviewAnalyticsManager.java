/*
 * Process-wide holder for the analytics callback, using a single enum constant as the singleton.
 * The sink is kept in a static field, so a setter call affects every caller, and reads fall back
 * to a do-nothing implementation when none has been set.
 */
package com.dortedex.lib.multiview.analytics;

import com.dortedex.lib.multiview.ViewItemInfo;
import com.dortedex.lib.multiview.stream.ConnectionInfo;
import com.dortedex.lib.multiview.stream.measurement.MeasurementInfo;
import com.dortedex.lib.streaming.player.VideoPlayerError;

import java.util.List;

public enum MultiviewAnalyticsManager {
    INSTANCE;

    MultiviewAnalyticsManager() {
    }

    static MultiviewAnalytics multiviewAnalytics;

    public void setMultiviewAnalytics(MultiviewAnalytics multiviewAnalytics) {
        MultiviewAnalyticsManager.multiviewAnalytics = multiviewAnalytics;
    }

    public MultiviewAnalytics getMultiviewAnalytics() {
        if (multiviewAnalytics != null) {
            return multiviewAnalytics;
        }

        // A new no-op stub is built on each call while no sink is set; nothing is cached.
        return new MultiviewAnalyticsStub();
    }

    private class MultiviewAnalyticsStub implements MultiviewAnalytics {

        @Override
        public void logVideoInfo(ViewItemInfo vi, List<MeasurementInfo> mi, VideoPlayerError e, ConnectionInfo.StreamType streamType, int itemPosition) {

        }
    }
}
