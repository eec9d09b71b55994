/*
 * Turns a tapped event-list item into one of three outcomes: playback of a device's recording at a
 * target time, a toast message, or no action with a reason. getClickAction marks the event as seen
 * and works out the device id and video source index from the item's source. It then loads the
 * device row from the local database on the IO dispatcher and branches on the event type.
 * getPlaybackAction builds the playable device and fills in its video providers. Only IO triggers
 * reach the toast: those from devices without video, or those whose playback load fails.
 */
package com.dortedex.companion.navigation.events.edge

import android.content.Context
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.appcomposables.navigation.events.EventListItem.SceneItem
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import com.dortedex.companion.database.events.FeedEventDataDao
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.notifications.remote.connectapi.EventDeviceLoader
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.ParseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The default for videoProviderPopulator reuses the deviceDataDao and ioDispatcher passed in
 * earlier, so a replaced DAO or dispatcher also reaches the populator.
 */
class EventListEventClickActionFactory(
    internal val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val feedEventDataDao: FeedEventDataDao = CompanionDatabase.getInstance().feedEventDataDao(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val videoProviderPopulator: VideoProviderPopulator = VideoProviderPopulator(deviceDataDao, ioDispatcher)
) {

    /**
     * The event is marked as seen before anything else, so it counts as seen even when the result
     * is NoAction. The event must be a SceneItem, or the cast below throws.
     */
    suspend fun getClickAction(event: EventListItem, resourceContext: Context): EventClickAction {
        withContext(ioDispatcher) {
            feedEventDataDao.markEventAsSeen(event.id)
        }

        val sceneItem = event as EventListItem.SceneItem

        // Device and IOPort sources have no source index of their own, so they default to video
        // source 0. VideoSource keeps its own index.
        val (deviceId, videoSourceIndex) = when (val source = sceneItem.sourceId) {
            is SceneItem.SourceId.Device -> {
                source.id to 0
            }
            is SceneItem.SourceId.VideoSource -> {
                source.deviceId to source.videoSourceIndex
            }
            is SceneItem.SourceId.IOPort -> {
                source.deviceId to 0
            }
        }

        val dataFromLocalDatabase = withContext(ioDispatcher) {
            deviceDataDao.getDeviceSynchronously(deviceId = deviceId)
        }

        // The device lookup failed, so no toast or playback is possible. The event stays marked as
        // seen.
        if (dataFromLocalDatabase == null) {
            AxisLog.w("Event clicked but device $deviceId was not available")
            return EventClickAction.NoAction(EventClickAction.NoActionReason.MissingDevice)
        }

        when (sceneItem.type) {
            is SceneItem.Type.CallMissed -> {
                val doorStationModel = DoorStationModel.from(model = dataFromLocalDatabase.model)

                // The target moves back by the door station's ringing timeout, treated as
                // milliseconds since it is subtracted from millisSinceEpoch. For example, a missed
                // call at 1,000,000 ms with a 30,000 ringing timeout gives 970,000. Adding the
                // 2000 ms leeway gives a target of 972,000.
                val missedCallTimeWithDoorCallTimeout =
                    sceneItem.timestamp.millisSinceEpoch - doorStationModel.ringingTimeout
                // Adding a tiny margin to really try to hit a target in the recordings
                val targetTimeMillis =
                    missedCallTimeWithDoorCallTimeout + RECORDING_NEEDED_FOR_NOTIFICATION_LEEWAY_MS

                // A failed playback load is reported with the MissingDevice reason, the same as a
                // missing database row.
                return getPlaybackAction(deviceId, videoSourceIndex, targetTimeMillis) ?: run {
                    AxisLog.e("Failed to launch playback for ${sceneItem.id}")

                    EventClickAction.NoAction(EventClickAction.NoActionReason.MissingDevice)
                }
            }
            is SceneItem.Type.MotionDetected,
            is SceneItem.Type.LineCrossed,
            is SceneItem.Type.UnlockDoor,
            is SceneItem.Type.CallAnswered,
            is SceneItem.Type.MovementDetected,
            is SceneItem.Type.LoiteringDetected,
            is SceneItem.Type.ObjectDetected -> {
                // These types all play back at the event's own timestamp, with no offset.
                return getPlaybackAction(deviceId, videoSourceIndex, sceneItem.timestamp.millisSinceEpoch) ?: run {
                    AxisLog.e("Failed to launch playback for ${sceneItem.id}")

                    EventClickAction.NoAction(EventClickAction.NoActionReason.MissingDevice)
                }
            }
            is SceneItem.Type.IOTrigger -> {
                // Only device groups that report a video source try playback. Other IO triggers
                // fall through to the toast below.
                val eventDeviceGroup = DeviceGroup.from(type = dataFromLocalDatabase.type)

                if (eventDeviceGroup.hasVideoSource()) {
                    val playbackAction = getPlaybackAction(
                        deviceId,
                        videoSourceIndex,
                        sceneItem.timestamp.millisSinceEpoch
                    )

                    if (playbackAction != null) {
                        return playbackAction
                    } else {
                        // The failure is logged, and execution falls through to the toast instead
                        // of returning NoAction.
                        AxisLog.e("Failed to launch playback for ${sceneItem.id}")
                    }
                }
            }
        }

        // Formatting returns a ParseResult, not a string. An Error result becomes
        // TimeParsingFailure, so no toast is shown.
        return sceneItem.timestamp
            .withFormat(TOAST_DATE_TIME_PATTERN)
            .let { timestampFormatResult ->
                when (timestampFormatResult) {
                    is ParseResult.Success -> {
                        val deviceName = dataFromLocalDatabase.name
                        val dateTimeString = timestampFormatResult.value
                        // An IOPort source with a known port uses the message that names the port.
                        // Device sources, VideoSource sources (the else branch) and IOPort sources
                        // whose port is null all use the unknown-port message.
                        val toastString =
                            when (val sourceId = sceneItem.sourceId) {
                                is SceneItem.SourceId.Device -> {
                                    resourceContext.getString(
                                        R.string.io_event_clicked_non_video_device_unknown_port,
                                        deviceName,
                                        dateTimeString
                                    )
                                }
                                is SceneItem.SourceId.IOPort -> {
                                    sourceId.port?.let { port ->
                                        resourceContext.getString(
                                            R.string.io_event_clicked_non_video_device,
                                            deviceName,
                                            port,
                                            dateTimeString
                                        )
                                    } ?: resourceContext.getString(
                                        R.string.io_event_clicked_non_video_device_unknown_port,
                                        deviceName,
                                        dateTimeString
                                    )
                                }
                                else -> {
                                    resourceContext.getString(
                                        R.string.io_event_clicked_non_video_device_unknown_port,
                                        deviceName,
                                        dateTimeString
                                    )
                                }
                            }

                        EventClickAction.ToastAction(toastString)
                    }
                    is ParseResult.Error -> {
                        AxisLog.e("Failed to parse ${sceneItem.timestamp} in format $TOAST_DATE_TIME_PATTERN")

                        EventClickAction.NoAction(EventClickAction.NoActionReason.TimeParsingFailure)
                    }
                }
            }
    }

    /**
     * Returns null when the loader finds no device for this id and index. Otherwise populate runs
     * before the action is built, so the returned device already has its video providers. A new
     * EventDeviceLoader is created on each call.
     */
    private suspend fun getPlaybackAction(
        deviceId: String,
        videoSourceIndex: Int,
        time: Long
    ): EventClickAction.PlaybackAction? {
        val device = EventDeviceLoader()
            .loadDeviceFromId(deviceId = deviceId, videoSourceIndex = videoSourceIndex)
            ?.also { device ->
                videoProviderPopulator.populate(devices = listOf(device))
            } ?: return null

        return EventClickAction.PlaybackAction(device = device, time = time)
    }

    /**
     * The interface is sealed, so callers can handle ToastAction, PlaybackAction and NoAction
     * exhaustively in a when expression.
     */
    sealed interface EventClickAction {

        data class ToastAction(
            val message: String
        ) : EventClickAction

        data class PlaybackAction(
            val device: CompanionDevice,
            val time: Long
        ) : EventClickAction

        data class NoAction(val reason: NoActionReason) : EventClickAction

        sealed interface NoActionReason {
            data object MissingDevice : NoActionReason

            data object TimeParsingFailure : NoActionReason
        }
    }

    companion object {
        /**
         * Each field is a single pattern letter, so values are not zero-padded. Read as standard
         * pattern letters, March 5 at 09:04:07 gives "3/5 9:4:7".
         */
        private const val TOAST_DATE_TIME_PATTERN = "M/d H:m:s"

        /**
         * Added to the missed-call target time, so the target lands 2 seconds after the ringing
         * timeout is subtracted.
         */
        private const val RECORDING_NEEDED_FOR_NOTIFICATION_LEEWAY_MS = 2000
    }
}
