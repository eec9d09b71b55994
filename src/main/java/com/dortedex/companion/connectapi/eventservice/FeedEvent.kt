/*
 * Wraps one feed event and maps its metadata to a small set of event kinds. The type property
 * parses the metadata topic into a MetadataEventType. It then uses activation state, the
 * door-station reason or the unlock port to pick a kind, and falls back to UNKNOWN. type and date
 * are computed on first access and then cached. Equality and hashing use only id, device,
 * timestamp and video source.
 */
package com.dortedex.companion.connectapi.eventservice

import com.dortedex.companion.extensions.getUnlockDoorPort
import com.dortedex.companion.extensions.isActivatedEvent
import com.dortedex.companion.extensions.isLogicalStateActivatedEvent
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.companion.utilities.time.DateUtil
import com.dortedex.connectswaggerapi.events.Reason
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.MetadataEvent

import java.util.Date

data class FeedEvent(
    val eventId: String,
    val deviceId: String,
    val metaData: MetadataEvent?,
    val timestamp: String,
    val videoSourceIndex : Int = 0
) {
    enum class EventType {
        VMD,
        MOTION_GUARD,
        FENCE_GUARD,
        LOITERING_GUARD,
        OBJECT_ANALYTICS,
        CALL_ANSWERED,
        CALL_MISSED,
        UNLOCK_DOOR,
        IO,
        UNKNOWN
    }

    /**
     * A null metaData gives a null metadataType, which lands in the else branch as UNKNOWN. For
     * example, a VMD3 topic whose event is not activated also yields UNKNOWN rather than VMD.
     */
    val type: EventType by lazy {
        val metadataType = metaData?.let { MetadataEventTopicParser.toMetadataType(it.topic) }
        when(metadataType) {
            // Every motion-detection topic, PIR included, maps to the single VMD kind.
            MetadataEventType.PIR,
            MetadataEventType.VMD,
            MetadataEventType.VMD2,
            MetadataEventType.VMD3,
            MetadataEventType.VMD4,
            MetadataEventType.VMD_LITE -> when(metaData?.isActivatedEvent() == true) {
                true -> EventType.VMD
                false  -> EventType.UNKNOWN
            }
            MetadataEventType.MOTION_GUARD -> when(metaData?.isActivatedEvent() == true) {
                true -> EventType.MOTION_GUARD
                false -> EventType.UNKNOWN
            }
            MetadataEventType.FENCE_GUARD -> when(metaData?.isActivatedEvent() == true) {
                true -> EventType.FENCE_GUARD
                false -> EventType.UNKNOWN
            }
            MetadataEventType.LOITERING_GUARD -> when(metaData?.isActivatedEvent() == true) {
                true -> EventType.LOITERING_GUARD
                false -> EventType.UNKNOWN
            }
            MetadataEventType.OBJECT_ANALYTICS -> when(metaData?.isActivatedEvent() == true) {
                true -> EventType.OBJECT_ANALYTICS
                false -> EventType.UNKNOWN
            }
            // Call outcomes come from the metadata's reason, not its activation state, and any
            // reason other than these two gives UNKNOWN.
            MetadataEventType.DOOR_STATION -> when(Reason.from(metaData)) {
                Reason.NO_ANSWER -> EventType.CALL_MISSED
                Reason.ACCEPTED_BY_REMOTE -> EventType.CALL_ANSWERED
                else -> EventType.UNKNOWN
            }
            // Needs both an activated logical state and an unlock port. The port check can call on
            // metaData directly because the first condition being true implies it is non-null.
            MetadataEventType.UNLOCK_DOOR-> when(metaData?.isLogicalStateActivatedEvent() == true && metaData.getUnlockDoorPort() != null) {
                true -> EventType.UNLOCK_DOOR
                false -> EventType.UNKNOWN
            }
            MetadataEventType.IO -> when(metaData?.isLogicalStateActivatedEvent() == true) {
                true -> EventType.IO
                false -> EventType.UNKNOWN
            }
            else -> EventType.UNKNOWN
        }
    }

    /**
     * A null parse result falls back to Date(0), the epoch.
     */
    val date: Date by lazy { DateUtil.DATE_FORMAT.parse(timestamp) ?: Date(0) }

    override fun toString(): String {
        // Reading type here triggers its lazy evaluation.
        return "(type: $type, timestamp: $timestamp, device: $deviceId)"
    }

    // metaData is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FeedEvent

        if (eventId != other.eventId) return false
        if (deviceId != other.deviceId) return false
        if (timestamp != other.timestamp) return false
        return videoSourceIndex == other.videoSourceIndex
    }

    /**
     * Combines the same four fields as equals, so equal events hash alike. Two equal events may
     * still report different type values, since type comes from metaData.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + videoSourceIndex
        return result
    }

}
