/*
 * Checks that a parsed remote push event carries the fields that later handling relies on, logging
 * the first missing one at debug level and returning false.
 */
package com.dortedex.companion.notifications.remote.connectapi

import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

object AxisConnectEventValidator {

    /**
     * Checks run in order and stop at the first failure, so only one reason is logged; a null
     * event fails before any field is read.
     */
    fun isValidEvent(event: GeneratedAxisConnectEvent?): Boolean = when {
        event == null -> {
            AxisLog.d("Validation of remote push event failed, event is null")
            false
        }

        event.resourceType == null -> {
            AxisLog.d("Validation of remote push event failed, resourceType missing")
            false
        }

        event.timestamp == null -> {
            AxisLog.d("Validation of remote push event failed, timestamp is missing")
            false
        }

        event.eventData == null -> {
            AxisLog.d("Validation of remote push event failed, data is missing")
            false
        }

        else -> true
    }

    /**
     * Builds on isValidEvent and then requires eventData.current.metadataEvent; a root failure
     * logs both isValidEvent's reason and this method's own message.
     */
    fun validateMetadataEvent(event: GeneratedAxisConnectEvent): Boolean = event.run {
        when {
            !isValidEvent(this) -> {
                AxisLog.d("Metadata event root validation failed")
                false
            }

            eventData?.current == null -> {
                AxisLog.d("Metadata event validation failed, object current is missing")
                false
            }

            eventData?.current?.metadataEvent == null -> {
                AxisLog.d("Metadata event validation failed, object metadataEvent is missing")
                false
            }

            else -> {
                true
            }
        }
    }
}
