/*
 * Stores IO metadata events from the websocket feed as rows in the local feed event table.
 * isIOEvent classifies an event by its metadata topic. handleIOEvent needs a device folder id,
 * converts the event with FeedEventCreator, checks that the result is of IO type and inserts a row
 * on the IO dispatcher. A failed step logs an error and stores nothing.
 */
package com.dortedex.companion.websocket

import com.dortedex.companion.connectapi.eventservice.FeedEvent
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventData
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.events.FeedEventCreator
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IOEventHandler(internal val eventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao()) {
    fun isIOEvent(event: GeneratedAxisConnectEvent): Boolean {
        // A null topic is passed to the parser as it is, and any type other than IO gives false.
        val eventType = MetadataEventTopicParser.toMetadataType(event.eventData?.current?.metadataEvent?.topic)
        return eventType == MetadataEventType.IO
    }

    suspend fun handleIOEvent(event: GeneratedAxisConnectEvent) {
        AxisLog.d("Received IO event")
        // The folder id comes from the device in the current snapshot, not from the converted feed
        // event.
        val folderId = event.eventData?.current?.device?.folder?.id
        if (folderId == null) {
            AxisLog.e("No folder id, cannot handle event: (${event.resourceType}, ${event.eventType})")
            return
        }
        val feedEvent = FeedEventCreator().convert(event)
        if (feedEvent == null) {
            AxisLog.e("Failed to convert IO event to feed event.")
            return
        }
        // The converter's own type decides whether the row is stored, separately from isIOEvent's
        // topic check.
        if (feedEvent.type != FeedEvent.EventType.IO) {
            AxisLog.e("Resulting event was not of type IO")
            return
        }

        withContext(Dispatchers.IO) {
            // The row combines the converted event's id, timestamp, device id and metadata with
            // the folder id read above.
            eventDataDao.insert(
                FeedEventData(
                    feedEvent.eventId,
                    feedEvent.timestamp,
                    folderId,
                    feedEvent.deviceId,
                    feedEvent.metaData
                )
            )
        }
    }
}
