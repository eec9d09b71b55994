/*
 * Picks the MetadataEventHandler for an incoming event from the type derived from its topic. A
 * null type or an unrouted type yields an EventIgnorer carrying the topic. On Android 13 and
 * later, a missing POST_NOTIFICATIONS permission yields an EventIgnorer before any type-based
 * routing. Motion and IO events go to the metadata notification handler and door station events go
 * to the door station handler. Handlers passed to the constructor are returned in place of newly
 * built ones.
 */
package com.dortedex.companion.notifications.remote.connectapi

import android.Manifest
import android.content.Context
import android.os.Build

import com.dortedex.companion.AppPermissions
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.extensions.getMetaDataEventType
import com.dortedex.companion.notifications.remote.connectapi.doorstation.DoorStationNotificationEventHandler
import com.dortedex.companion.notifications.remote.connectapi.motion.MetadataNotificationEventHandler
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

class MetadataEventHandlerBuilder(
    private val context: Context,
    private val mockedMetadataNotificationEventHandler: MetadataNotificationEventHandler? = null,
    private val mockedDoorStationNotificationEventHandler: DoorStationNotificationEventHandler? = null
) {
    fun buildHandler(event: GeneratedAxisConnectEvent): MetadataEventHandler {
        val eventType = event.getMetaDataEventType()

        if (eventType == null) {
            val topic = event.eventData?.current?.metadataEvent?.topic
            // A null topic is recorded as the text "Null topic", so the reason always carries a
            // string.
            return EventIgnorer(EventIgnorer.Reason.UnknownTopic(topic ?: "Null topic"))
        }

        AxisLog.d("Push event type determined as ${eventType.name}, building handler...")

        // The permission check uses CompanionApplication.context, not the constructor's context,
        // and runs before type routing. Without the permission, even motion or door station events
        // are ignored.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !AppPermissions.hasPermission(
                CompanionApplication.context,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            EventIgnorer(EventIgnorer.Reason.NoPostNotificationPermission)
        } else if (
            eventType.isMotionEvent() ||
            eventType == MetadataEventType.IO
        ) {
            // A supplied handler is returned as is and is not tied to this event.
            mockedMetadataNotificationEventHandler ?: MetadataNotificationEventHandler(
                context,
                event
            )
        } else if (eventType == MetadataEventType.DOOR_STATION) {
            mockedDoorStationNotificationEventHandler ?: DoorStationNotificationEventHandler(
                context,
                event
            )
        } else {
            // Reached by known types with no handler, such as UNLOCK_DOOR and UNSUPPORTED.
            val topic = event.eventData?.current?.metadataEvent?.topic
            EventIgnorer(EventIgnorer.Reason.UnknownTopic(topic ?: "Null topic"))
        }
    }

    /**
     * Handling consists only of logging the reason. The interface helpers are inherited but never
     * called here.
     */
    class EventIgnorer(val reason: Reason) : MetadataEventHandler {
        sealed class Reason {
            object NoPostNotificationPermission : Reason()
            class UnknownTopic(val topic: String) : Reason()
        }

        override suspend fun handle() {
            AxisLog.d("Event handling ignored due to $reason")
            return
        }
    }
}
