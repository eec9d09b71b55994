/*
 * Turns one incoming metadata event into a posted device alert notification. handle() checks the
 * event ID and activation state, then resolves the device and fills in its video providers. It
 * attaches the folder read from the database, reads the timestamp and picks a description string
 * by event type and classifier. It then calls notifyAlert with a pending intent built from that
 * same event, timestamp, folder and device. Each failed lookup except the video source logs and
 * returns without posting anything.
 */
package com.dortedex.companion.notifications.remote.connectapi.motion

import android.content.Context

import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.extensions.getClassifier
import com.dortedex.companion.extensions.getMetaDataEventType
import com.dortedex.companion.extensions.getVideoSource
import com.dortedex.companion.extensions.isActivatedEvent
import com.dortedex.companion.extensions.isLogicalStateActivatedEvent
import com.dortedex.companion.notifications.StackBuilder
import com.dortedex.companion.notifications.local.NotificationUtils
import com.dortedex.companion.notifications.remote.connectapi.EventDeviceLoader
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventHandler
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.connectswaggerapi.events.AxisConnectEvent
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.log.AxisLog

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every collaborator after the event has a default, so callers can pass only a context,
 * NotificationUtils and the event.
 */
class MetadataNotificationEventHandler(private val context: Context,
                                       private val notificationUtils: NotificationUtils,
                                       private val event: GeneratedAxisConnectEvent,
                                       folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
                                       private val ioDispatcher: CoroutineContext = Dispatchers.IO,
                                       private val eventDeviceLoader: EventDeviceLoader = EventDeviceLoader(),
                                       private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator()) : MetadataEventHandler {

    /**
     * Holds the constructor parameter as a private property; handle() reads it once, inside the IO
     * context, to resolve the event's folder.
     */
    private val folderDataDao: FolderDataDao =
            folderDataDao

    /**
     * Builds its own NotificationUtils from the context and uses the same defaults as the primary
     * constructor for the dispatcher, loader and populator.
     */
    constructor(context: Context,
                event: GeneratedAxisConnectEvent,
                folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao())
            : this(context,
            NotificationUtils(context = context),
            event,
            folderDataDao,
            ioDispatcher = Dispatchers.IO,
            eventDeviceLoader = EventDeviceLoader(),
            videoProviderPopulator = VideoProviderPopulator())


    /**
     * Runs on the caller's dispatcher; only the folder lookup switches to ioDispatcher.
     */
    override suspend fun handle() {
        val eventId: String? = event.sourceEventId
        if (eventId == null) {
            AxisLog.e("Failed to get the event ID from notification event")
            return
        }
        // validateActivationParam is passed by reference, so an event whose metadata is neither
        // activated nor logical-state activated stops here.
        if (!isValidMessage(event, this::validateActivationParam)) {
            AxisLog.w("Motion event handling ignored due to invalid motion event")
            return
        }

        // If any link in the chain is null, the source falls back to 0 and handling continues, so
        // a missing source is logged but a notification can still be posted.
        val videoSource: Int = event.eventData
                ?.current
                ?.metadataEvent
                ?.getVideoSource()
                ?: run {
                    AxisLog.e("Failed to get video source from notification event")
                    0
                }

        // The loader's device is preferred and the one parsed from the message is the fallback.
        // The copy carries the event's video source. If neither source gives a device, no
        // notification is posted.
        val device: CompanionDevice = (eventDeviceLoader.loadDeviceFromEvent(event, videoSource)
                ?: getCompanionDeviceFromMessage(event))
                ?.clone(videoSource = videoSource)
                ?: run {
                    AxisLog.e("Failed to get companion device from notification event")
                    return
                }

        // Runs before the folder and timestamp checks, so providers are populated even when a
        // later step returns early.
        videoProviderPopulator.populate(devices = listOf(device))

        // Without a folder ID nothing is posted, even though the device was already resolved.
        val siteId: String = event
                .eventData
                ?.current
                ?.device
                ?.folder
                ?.id
                ?: run {
                    AxisLog.e("Failed to get the folder ID from notification event")
                    return
                }
        // A folder missing from the database does not stop handling: a CompanionFolder with the ID
        // and EMPTY_SITE_NAME is used instead.
        val site: CompanionFolder = withContext(ioDispatcher) { folderDataDao.getSynchronously(siteId)?.toCompanionFolder() }
                ?: CompanionFolder(siteId, EMPTY_SITE_NAME)
        // The folder is set on the cloned device before the pending intent is built, so the intent
        // receives the device with its folder attached.
        device.companionFolder = site

        val timeStamp: Long? = getUtcTimestampFromMessage(event)
        if (timeStamp == null) {
            AxisLog.e("Failed to get time stamp from notification event")
            return;
        }

        // For example, an OBJECT_ANALYTICS event with classifier Human maps to the person
        // description, while OtherObject or a null classifier both map to the unclassified-object
        // text. Any event type not listed falls through to the VMD description.
        val eventDescriptionId: Int = when (event.getMetaDataEventType()) {
            MetadataEventType.OBJECT_ANALYTICS -> when (event.getClassifier()) {
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Bike -> R.string.event_object_analytics_classifier_bike_description
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Bus -> R.string.event_object_analytics_classifier_bus_description
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Car -> R.string.event_object_analytics_classifier_car_description
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Human -> R.string.event_object_analytics_classifier_person_description
                AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherVehicle -> R.string.event_object_analytics_classifier_other_vehicle_description
                AxisConnectEvent.EventData.ObjectDetected.Classifier.Truck -> R.string.event_object_analytics_classifier_truck_description
                AxisConnectEvent.EventData.ObjectDetected.Classifier.OtherObject,
                null -> R.string.event_object_analytics_classifier_unclassified_object_description
            }
            // IO events use the no-port text, and no port number is read from the event here.
            MetadataEventType.IO -> R.string.event_io_description_no_port
            MetadataEventType.FENCE_GUARD -> R.string.event_fence_guard_description
            MetadataEventType.LOITERING_GUARD -> R.string.event_loitering_guard_description
            MetadataEventType.MOTION_GUARD -> R.string.event_motion_guard_description
            else -> R.string.event_vmd_description // Video Motion Detection
        }
        val eventDescription = context.getString(eventDescriptionId)

        // The device id becomes the notification tag, and the timestamp becomes the notification
        // id.
        val deviceId = device.id
        val notificationChannelName = context.getString(R.string.device_event_notification_channel_name)
        val notificationChannelDescription = context.getString(R.string.device_event_notification_channel_description)

        AxisLog.d("Notification built, displaying alert...")
        // The Long timestamp is narrowed to Int by keeping its low 32 bits, so timestamps that
        // differ only above bit 31 give the same notification id for a device.
        notificationUtils.notifyAlert(notificationTag = deviceId,
                notificationId = timeStamp.toInt(),
                title = eventDescription,
                content = device.videoSourceName,
                channelId = "motion_alert_channel_id",
                channelName = notificationChannelName,
                channelDescription = notificationChannelDescription,
                pendingIntent = StackBuilder.createPendingIntentForEvent(context, event, timeStamp, site, device))
    }

    /**
     * Returns false, with a debug log, when the event has no metadata. Otherwise it returns true
     * if either activation check passes. It is internal, so it is visible across the module and
     * not only to handle().
     */
    internal fun validateActivationParam(event: GeneratedAxisConnectEvent): Boolean {
        return event
                .eventData
                ?.current
                ?.metadataEvent
                ?.run {
                    isActivatedEvent() ||
                            isLogicalStateActivatedEvent()
                }
                ?: run {
                    AxisLog.d("Motion metadata event missing data param")
                    false
                }
    }

    companion object {
        /**
         * Serves as the name of the fallback folder built when the database has no entry for the
         * event's folder ID.
         */
        private const val EMPTY_SITE_NAME = ""
    }
}
