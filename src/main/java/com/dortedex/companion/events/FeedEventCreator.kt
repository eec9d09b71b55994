/*
 * Turns a raw event from the feed API into a FeedEvent, or returns null when the event can't be
 * used. convert first accepts only the "metadataEvent" resource type with a source event id and
 * event data present. fromEventData then requires current data, a metadata event, a device id and
 * a timestamp, logging at debug level and returning null on the first one missing. The video
 * source id is taken from motion topics and is otherwise 0.
 */
package com.dortedex.companion.events

import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MotionTopicParser
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedEventData
import com.dortedex.lib.log.AxisLog

class FeedEventCreator {

    fun convert(axisConnectEvent: GeneratedAxisConnectEvent): FeedEvent? {
        // A null resource type fails the equality check too, so such events are rejected.
        if (!axisConnectEvent.resourceType.isResourceTypeSupported()) {
            return null
        }

        return axisConnectEvent.sourceEventId?.let { sourceEventId ->
            axisConnectEvent.eventData?.let { fromEventData(sourceEventId, it) }
        }
    }

    private fun String?.isResourceTypeSupported(): Boolean {
        return this == METADATA_EVENT_RESOURCE_TYPE
    }

    private fun fromEventData(sourceEventId: String, eventData: GeneratedEventData): FeedEvent? {
        val current = eventData.current
        if (current == null) {
            AxisLog.d("Event data had a null current event data, ignoring")
            return null
        }

        val metaDataEvent = current.metadataEvent
        if (metaDataEvent == null) {
            AxisLog.d("Event data had a null metadata event, ignoring")
            return null
        }

        val deviceId = current.device?.id
        if (deviceId == null) {
            AxisLog.d("Event data missing device id param, ignoring")
            return null
        }

        val timestamp = metaDataEvent.utcTimeStamp
        if (timestamp == null) {
            AxisLog.d("Event data missing timestamp param, ignoring")
            return null
        }

        // A motion topic whose source can't be parsed gives 0, the same value as any non-motion
        // topic.
        val videoSourceId =
            if (MetadataEventTopicParser.toMetadataType(metaDataEvent.topic).isMotionEvent()) {
                MotionTopicParser.parseVideoSource(metaDataEvent.topic) ?: 0
            } else 0
        return FeedEvent(sourceEventId, deviceId, metaDataEvent, timestamp, videoSourceId)
    }

    companion object {
        private const val METADATA_EVENT_RESOURCE_TYPE = "metadataEvent"
    }
}
