/*
 * Stores unlock-door events from the server feed as FeedEventData rows. handle first confirms that
 * the metadata topic parses as an unlock-door type. It then reads the device model and folder id
 * from the raw event, converts the event to a feed event, and asks UnlockDoorEventValidator
 * whether to keep it. Each failed step logs and returns without throwing, so nothing is written,
 * and only the final insert moves to the IO dispatcher.
 */
package com.dortedex.companion.websocket

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.events.FeedEventData
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.events.FeedEventCreator
import com.dortedex.companion.events.UnlockDoorEventValidator
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventTopicParser
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * By default the DAO comes from the shared CompanionDatabase instance.
 */
class UnlockDoorEventHandler(
    private val eventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao()
) {

    fun isUnlockDoorEvent(event: GeneratedAxisConnectEvent): Boolean {
        // The safe-call chain passes a null topic to the parser when any nested level is missing.
        val topic = event.eventData?.current?.metadataEvent?.topic
        return MetadataEventTopicParser.toMetadataType(topic) == MetadataEventType.UNLOCK_DOOR
    }

    suspend fun handle(event: GeneratedAxisConnectEvent) {
        // handle repeats the type check, so callers do not need to call isUnlockDoorEvent first; a
        // mismatch is logged as an error.
        if (!isUnlockDoorEvent(event)) {
            AxisLog.e("Failed to handle unlock door event, not an unlock door event")
            return
        }

        // The model is needed later by the validator, so it is checked before any conversion work.
        val deviceModel = event.eventData?.current?.device?.model
        if (deviceModel == null) {
            AxisLog.e("No device model, cannot handle event: (${event.resourceType}, ${event.eventType})")
            return
        }

        // The folder id is taken from the raw event rather than the converted feed event and goes
        // into the stored row.
        val folderId = event.eventData?.current?.device?.folder?.id
        if (folderId == null) {
            AxisLog.e("No folder id, cannot handle event: (${event.resourceType}, ${event.eventType})")
            return
        }

        val feedEvent = FeedEventCreator().convert(event)
        if (feedEvent == null) {
            AxisLog.e("Failed to convert unlock door event to feed event.")
            return
        }
        // A rejection here is expected filtering, so it is logged at debug level rather than as an
        // error.
        if (!UnlockDoorEventValidator.isUnlockDoorEventValid(feedEvent, deviceModel)) {
            AxisLog.d("Unlock door event determined not to be kept, ignore.")
            return
        }

        // handle suspends until the insert completes; all earlier steps run on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            val feedEventData = FeedEventData(
                feedEvent.eventId,
                feedEvent.timestamp,
                folderId,
                feedEvent.deviceId,
                feedEvent.metaData
            )
            eventDataDao.insert(feedEventData)
        }
    }
}
