/*
 * Receives Firebase Cloud Messaging callbacks and routes what arrives. A new token is stored, then
 * a subscription to the default topics is attempted. Each incoming message is first logged with
 * the device's notification diagnostics. When the user is not authorized, the only thing that can
 * happen is a missed-call notification for a door station call; everything else is dropped.
 * Authorized messages of type "companion-configuration-progress" go to the configuration parser
 * and handler, and all others go to the connect push parser and event handler. Suspending work
 * runs inside runBlocking, so handling finishes before the callback returns.
 */
package com.dortedex.companion.notifications.remote

import android.Manifest
import android.app.NotificationManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.dortedex.companion.AppPermissions
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.AuthenticationPreferences.Companion.UnauthorizedStatusEnum.LOGGED_OUT
import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.extensions.getMetaDataEventType
import com.dortedex.companion.login.notifications.DefaultTopicSubscriber
import com.dortedex.companion.notifications.AnalyticsNotification
import com.dortedex.companion.notifications.remote.connectapi.MetadataEventType
import com.dortedex.companion.notifications.remote.connectapi.RemotePushEventHandler
import com.dortedex.companion.notifications.remote.connectapi.RemotePushMessageParser
import com.dortedex.companion.notifications.remote.connectapi.doorstation.DoorStationNotificationEventHandler
import com.dortedex.companion.notifications.remote.installationserviceapi.ConfigurationPushMessageHandler
import com.dortedex.companion.notifications.remote.installationserviceapi.ConfigurationPushMessageParser
import com.dortedex.connectswaggerapi.events.Reason
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.text.ParseException
import java.util.Collections
import kotlinx.coroutines.runBlocking

/**
 * Each nullable test parameter, when non-null, replaces the matching system lookup. When it is
 * null, the running service's own system service or package name is used.
 */
class FcmRemoteMessageService @VisibleForTesting constructor(
    private val configurationPushMessageHandler: ConfigurationPushMessageHandler = ConfigurationPushMessageHandler(),
    private val defaultTopicSubscriber: DefaultTopicSubscriber = DefaultTopicSubscriber(),
    private val notificationManagerMock: NotificationManager? = null, /* Only use in tests! */
    private val usageStatsManagerMock: UsageStatsManager? = null, /* Only use in tests! */
    private val packageNameForNotifyLookup: String? = null /* Only use in tests! */
) : FirebaseMessagingService() {

    companion object {
        private const val KEY_MESSAGE_TYPE = "type"
    }

    /**
     * Resolved lazily, on first use inside a callback, because a service cannot reach system
     * services while it is still being constructed. A supplied test instance takes precedence.
     */
    private val notificationManager by lazy {
        notificationManagerMock
            ?: getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /** Only for testing purpose. */
    var remotePushEventHandler: RemotePushEventHandler? = null

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AxisLog.i("Received new FCM token")
        // The token is saved before the subscription is tried. A ConnectApiException is logged and
        // swallowed, so a failed subscription keeps the new token; any other exception escapes the
        // callback.
        runBlocking {
            FCMTokenDataStore.instance.updateToken(token)
            try {
                defaultTopicSubscriber.subscribe()
            } catch (e: ConnectApiException) {
                AxisLog.e("Could not subscribe to default topics due to: ${e.message}")
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        logIncomingMessage(message)

        // Parsers and handlers receive a read-only view, so they cannot change the message's data
        // map.
        val messageData: Map<String, String> = Collections.unmodifiableMap(message.data)

        // For an unauthorized user, all three checks must hold: door station metadata, a status
        // other than LOGGED_OUT, and reason INITIATED. A logged-out user therefore never gets the
        // missed-call notice.
        if (!AuthenticationPreferences.instance.isAuthorized) {
            // If this can be parsed as an actual connect push notification for an initiated door station call,
            // notify the user about the missed call
            try {
                val event = RemotePushMessageParser.parseMessage(messageData)
                if (event.getMetaDataEventType() == MetadataEventType.DOOR_STATION &&
                    AuthenticationPreferences.instance.getUnauthorizedStatus() != LOGGED_OUT &&
                    Reason.from(event) == Reason.INITIATED
                ) {
                    DoorStationNotificationEventHandler(this, event).notifyMissedCallUserUnauthorized()
                }
            } catch (parseException: ParseException) {
                // No action needed if parse fails on unauthorized user
            }
            // This return is reached on every unauthorized path, including after a missed-call
            // notification, so no further routing happens.
            AxisLog.d("User not logged in, message ignored")
            return
        }

        // A missing "type" key yields null, which falls through to the connect push branch.
        val messageType = messageData[KEY_MESSAGE_TYPE]
        AxisLog.v("FCM type: $messageType")
        if (messageType == "companion-configuration-progress") {
            try {
                val configurationPushMessage = ConfigurationPushMessageParser.parseMessage(messageData)
                runBlocking {
                    configurationPushMessageHandler.handleMessage(configurationPushMessage)
                }
            } catch (e: Exception) {
                // Only parse and Connect API failures are logged and absorbed; any other exception
                // is rethrown to the messaging service.
                when (e) {
                    is ParseException -> AxisLog.e("Could not parse configuration notification", e)
                    is ConnectApiException -> AxisLog.e("Failed to handle configuration progress message", e)
                    else -> throw e
                }
            }
        } else {
            try {
                val event = RemotePushMessageParser.parseMessage(messageData)
                // An injected handler, if set, takes precedence over a newly built one.
                val handler = remotePushEventHandler ?: RemotePushEventHandler(this)
                DataAnalyticsManager.getInstance()
                        .logCrashLogMessage("Handling remote push message")

                runBlocking {
                    handler.handleEvent(event)
                }

            } catch (e: ParseException) {
                // A message that is neither a configuration message nor a parsable connect event
                // ends here as a warning plus an analytics error count.
                AxisLog.w("Could not handle incoming notification as an Axis connect push notification", e)
                AnalyticsNotification.logNotificationError("parse_message_error")
            }
        }
    }

    /**
     * Standby buckets exist from API 28. Below that, -1 is returned, and the value is only ever
     * logged.
     */
    private fun getAppStandbyBucket(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val usageStatsManager = usageStatsManagerMock
                ?: getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            usageStatsManager.appStandbyBucket
        } else {
            -1
        }
    }

    /**
     * Below API 29 this query is unavailable, so notifications are reported as enabled.
     */
    private fun areNotificationsEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationManager.areNotificationsEnabled()
        } else {
            true
        }
    }

    /**
     * Below API 29, notifications are reported as not paused.
     */
    private fun areNotificationsPaused(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notificationManager.areNotificationsPaused()
        } else {
            false
        }
    }

    private fun canNotifyAsPackage(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A test-supplied package name replaces this app's own package name in the check.
            notificationManager.canNotifyAsPackage(packageNameForNotifyLookup ?: packageName)
        } else {
            true
        }
    }

    private fun logIncomingMessage(message: RemoteMessage) {
        val appStandbyBucket = getAppStandbyBucket()
        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older versions
        // count as granted.
        val notificationPermissionIsGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppPermissions.hasPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        } else {
            true
        }
        val debugString = "An FCM message was received. Priority: (${message.priority}, original: ${message.originalPriority}) " +
            "TTL: ${message.ttl} UsageStats: (bucket: $appStandbyBucket), " +
            "Notification permission: $notificationPermissionIsGranted, " +
            "Notifications enabled: ${areNotificationsEnabled()}, " +
            "Notifications paused: ${areNotificationsPaused()}, " +
            "Can notify as pkg: ${canNotifyAsPackage()}"
        AxisLog.i(debugString)
        // The same diagnostic line also goes to the crash log, so it appears with any later crash
        // report.
        DataAnalyticsManager.getInstance().logCrashLogMessage(debugString)
    }
}
