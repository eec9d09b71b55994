/*
 * Sealed hierarchy of event filters: by time interval, by one EventType, by source, or the
 * data-free Unseen, so a when over it can be exhaustive.
 */
package com.dortedex.domain.events

import com.dortedex.model.valueobject.UtcTimestamp

sealed interface Filter {
    data class Time(val interval: Interval) : Filter {
        sealed interface Interval {
            data class Earliest(val start: UtcTimestamp) : Interval
            data class Latest(val end: UtcTimestamp) : Interval
            data class Between(val earliest: UtcTimestamp, val latest: UtcTimestamp) : Interval
        }
    }
    data class Type(val eventType: EventType) : Filter
    sealed interface Source : Filter {
        data class Device(val source: EventSource.Device) : Source
        /**
         * Wraps the same EventSource.Device type as Device; only the filter class tells the two
         * apart.
         */
        data class DevicePorts(val source: EventSource.Device) : Source
        data class VideoSource(val source: EventSource.VideoSource) : Source
    }
    data object Unseen : Filter
}
