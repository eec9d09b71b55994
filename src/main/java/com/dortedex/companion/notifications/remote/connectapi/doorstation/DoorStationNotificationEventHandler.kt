/*
 * Handles a door station push event by checking that it carries a readable reason, setting the
 * ringing timeout on the shared DoorStationCallManager singleton, and moving that manager's call
 * state according to the reason. After a no-answer event, and after a call taken elsewhere when
 * that transition is accepted, notifyMissedCall reads the folder on the IO dispatcher and resolves
 * the device and timestamp. It then posts an alert whose pending intent opens the event from
 * before the ringing started. A separate path posts a sign-in alert under a fixed tag and id,
 * which the companion's clearUnauthorizedNotification cancels by the same pair.
 */
package com.dortedex.companion.notifications.remote.connectapi.doorstation

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.devices.VideoProviderPopulator
import com.dortedex.companion.doorstation.AnalyticsDoorstation
import com.dortedex.companion.doorstation.DoorStationCallResource
import com.dortedex.companion.doorstation.DoorStationModel
import com.dortedex.companion.login.LoginActivity
import com.dortedex.companion.notifications.NotificationIds
import com.dortedex.companion.notifications.StackBuilder
import com.dortedex.companion.notifications.local.NotificationUtils
import com.dortedex.companion.notifications.remote.connectapi.EventDeviceLoader
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventHandler
import com.dortedex.connectswaggerapi.events.Reason
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.doorstation.DoorStationCallEvent
import com.dortedex.lib.doorstation.DoorStationCallManager
import com.dortedex.lib.log.AxisLog

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only context, notificationUtils and event have no defaults; the loader, populator and dispatcher
 * default to new instances and the DAO to the CompanionDatabase singleton.
 */
class DoorStationNotificationEventHandler(
    private val context: Context,
    private val notificationUtils: NotificationUtils,
    private val event: GeneratedAxisConnectEvent,
    private val eventDeviceLoader: EventDeviceLoader = EventDeviceLoader(),
    private val folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao(),
    private val videoProviderPopulator: VideoProviderPopulator =
        VideoProviderPopulator(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : MetadataEventHandler {

    /**
     * Builds a NotificationUtils from the same context and leaves every other dependency to its
     * default.
     */
    constructor(context: Context, event: GeneratedAxisConnectEvent) : this(
        context,
        NotificationUtils(
            context
        ),
        event
    )

    /**
     * Validates the event, then routes on its reason; every early exit logs and leaves the call
     * manager untouched.
     */
    override suspend fun handle() {
        AxisLog.d("Door station notification received")
        DataAnalyticsManager.getInstance().logCrashLogMessage("Handling door station push message")

        // validateReasonValue is passed as the check lambda, so an event whose reason Reason.from
        // cannot parse is dropped here before any call state changes.
        if (!isValidMessage(event) { event -> validateReasonValue(event) }) {
            AxisLog.e("Invalid door station event: " + event.eventData)
            return
        }

        val callManager = DoorStationCallManager.getInstance()
        // Reset on the singleton for every valid event, before any transition, so the manager
        // always uses 60000 ms regardless of earlier settings.
        callManager.ringingTimeout = CALL_RINGING_TIMEOUT_MS

        val resource = DoorStationCallResource(event)
        // Parsed again after validation; reasons not matched below reach the else branch and only
        // log.
        val reason = Reason.from(event)

        DataAnalyticsManager.getInstance().logCrashLogMessage("Handling door station notification: $reason")

        when (reason) {
            Reason.INITIATED -> {
                AxisLog.d("Door station call INITIATED. Starting door station calling UI.")

                // Initiate the door station calling before changing the call state.
                // If the state cannot change, a call is already in progress.
                resource.streamResource.initiate()
                // The stream resource has already been initiated by this point, even when the
                // transition is rejected and the call is skipped.
                if (!callManager.changeCallState(context, resource, DoorStationCallEvent.INITIATED_BY_REMOTE)) {
                    DataAnalyticsManager.getInstance().logCrashLogMessage("Failed to initialize door station call")
                    AxisLog.d("Door station call INITIATED. but there is already an ongoing call. Skipping it.")
                }

            }
            Reason.NO_ANSWER -> {
                // notifyMissedCall runs whether or not this transition succeeds; only the log
                // depends on it.
                if (callManager.changeCallState(context, resource, DoorStationCallEvent.NO_ANSWER_BY_REMOTE)) {
                    AxisLog.d("Door station notification NO_ANSWER ending call. Missed call.")
                }
                notifyMissedCall(reason)
            }
            Reason.ACCEPTED_BY_REMOTE -> {
                // Here the notification depends on the transition being accepted, and it uses the
                // call-taken title instead of the missed-call one.
                if (callManager.changeCallState(context, resource,DoorStationCallEvent.ACCEPTED_BY_REMOTE)) {
                    AxisLog.d("Door station notification ACCEPTED_BY_REMOTE ending call. Someone took the call.")
                    notifyMissedCall(reason)
                }
            }
            else -> AxisLog.e("Unknown metadata event was parsed from notification event")
        }

        DataAnalyticsManager.getInstance().logCrashLogMessage("Finished handling door station notification")
    }

    /**
     * Each lookup that fails logs and returns without posting, so a partial event yields no
     * notification rather than an incomplete one.
     */
    private suspend fun notifyMissedCall(reason: Reason?) {
        val eventId = event.sourceEventId
        if (eventId == null) {
            AxisLog.e("Failed to get the event ID from notification event")
            return
        }

        val folderId = event.eventData?.current?.device?.folder?.id
        if (folderId == null) {
            AxisLog.e("Failed to get the folder ID from notification event, will not show missed call notification.")
            return
        }
        // The DAO read is synchronous, so it is moved onto ioDispatcher and the suspending caller
        // waits for its result.
        var folder = withContext(ioDispatcher) {
            folderDataDao.getSynchronously(folderId)?.toCompanionFolder()
        }

        // A placeholder folder keeps the notification going when the site is not stored locally;
        // only its name is lost.
        if (folder == null) {
            folder = CompanionFolder(folderId, UNKNOWN_SITE)
            AxisLog.e("Could not find a site with $folderId in the database, setting folder name to $UNKNOWN_SITE")
        }

        // The loader result is preferred; the device parsed from the message is only a fallback.
        var device = eventDeviceLoader.loadDeviceFromEvent(event, 0)
        // Fall back to the device described in the message itself.
        if (device == null) {
            device = getCompanionDeviceFromMessage(event)
            if (device == null) {
                AxisLog.e("Failed to get companion device from notification event: " + event.eventData)
                return
            }
        }
        // The device is populated before its folder is set, and the same object is then used for
        // the title, the intent and the notification tag.
        videoProviderPopulator.populate(listOf(device))
        device.companionFolder = folder

        val timestamp = getUtcTimestampFromMessage(event)
        if (timestamp == null) {
            AxisLog.e("Failed to get time stamp from notification event, will not show missed call notification")
            return
        }

        // For NO_ANSWER the intent points back by the model's ringing timeout plus 2000 ms; for
        // example, a 30000 ms timeout gives timestamp − 32000. Any other reason uses 0, so the
        // intent points at the timestamp itself.
        val (timeout, stringRes) = when (reason) {
            Reason.NO_ANSWER -> {
                Pair(
                    DoorStationModel.from(device.model).ringingTimeout + MARGIN_MS,
                    R.string.doorstation_missed_call_notification_title
                )
            }
            else -> {
                Pair(
                    0L,
                    R.string.doorstation_call_taken_notification_title
                )
            }
        }

        // The title is filled with the device's video source name; the body text stays empty.
        val title = context.getString(stringRes, device.videoSourceName)
        val text = ""
        val channelDescription =
            context.getString(R.string.doorstation_notification_channel_description)
        val channelName = context.getString(R.string.doorstation_notification_channel_name)
        // timestamp − timeout is the moment handed to the event intent, so the opened view starts
        // before the ringing began.
        val pendingIntent =
            StackBuilder.createPendingIntentForEvent(context, event, timestamp - timeout, folder, device)

        // The device id and the timestamp, narrowed to Int, are passed as the first two arguments,
        // with the same channel id the signed-out alert uses.
        notificationUtils.notifyAlert(
            device.id,
            timestamp.toInt(),
            title,
            text,
            "door_station_alert_channel_id",
            channelName,
            channelDescription,
            pendingIntent
        )
    }

    /**
     * Records the current unauthorized status for analytics, then posts an alert that opens the
     * login screen instead of the event.
     */
    fun notifyMissedCallUserUnauthorized() {
        val authPreference = AuthenticationPreferences.instance
        AnalyticsDoorstation().logNotificationUnAuthorized(authPreference.getUnauthorizedStatus())

        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
        // makes login the only activity in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        val title = context.getString(R.string.doorstation_missed_call_notification_logged_out_title)
        val text = context.getString(R.string.doorstation_missed_call_notification_logged_out_description)
        val channelDescription = context.getString(R.string.doorstation_notification_channel_description)
        val channelName = context.getString(R.string.doorstation_notification_channel_name)
        // The fixed tag and id are the same pair that clearUnauthorizedNotification cancels.
        notificationUtils.notifyAlert(
                NOTIFICATION_TAG_USE_SIGNED_OUT,
                NotificationIds.NOTIFICATION_ID_USE_SIGNED_OUT,
                title,
                text,
                "door_station_alert_channel_id",
                channelName,
                channelDescription,
                pendingIntent
        )
    }

    /**
     * Function to identify whether the Reason.from(event) is valid or not
     */
    internal fun validateReasonValue(event: GeneratedAxisConnectEvent): Boolean {
        // Handed to isValidMessage in handle; any parse result other than null counts as valid.
        return Reason.from(event) != null
    }

    /**
     * Private constants shared by instances; only clearUnauthorizedNotification is reachable from
     * outside.
     */
    companion object {

        /**
         * Margin added to the ringing timeout for the missed call notification.
         */
        private const val MARGIN_MS = 2000

        /**
         * Timeout for ringing notification
         */
        private const val CALL_RINGING_TIMEOUT_MS = 60000 // Milliseconds

        //used when site of message could not be determined
        private const val UNKNOWN_SITE = "Unknown site"

        // Notification tag used to identify distinct notifications
        private const val NOTIFICATION_TAG_USE_SIGNED_OUT = "MISSED_CALL_NOT_LOGGED_IN"
        /**
         * Needs only a context, so it can be called without an event, and it cancels through the
         * system NotificationManager using the tag and id the sign-in alert was posted with.
         */
        fun clearUnauthorizedNotification(context: Context) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.cancel(NOTIFICATION_TAG_USE_SIGNED_OUT, NotificationIds.NOTIFICATION_ID_USE_SIGNED_OUT)
        }
    }
}
