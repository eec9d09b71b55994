/*
 * Declares the single callback through which multiview reports, for one item at a given position,
 * its measurements, any player error and the stream type.
 */
package com.dortedex.lib.multiview.analytics;

import com.dortedex.lib.multiview.ViewItemInfo;
import com.dortedex.lib.multiview.stream.ConnectionInfo;
import com.dortedex.lib.multiview.stream.measurement.MeasurementInfo;
import com.dortedex.lib.streaming.player.VideoPlayerError;

import java.util.List;

public interface MultiviewAnalytics {
	void logVideoInfo(ViewItemInfo vi, List<MeasurementInfo> mi, VideoPlayerError e, ConnectionInfo.StreamType streamType, int itemPosition);
}
