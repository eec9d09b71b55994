/*
 * Calls the app's FCM service directly, built through Robolectric, and checks what reaches Android
 * and the cloud stub. A raw metadata-event JSON placed under the "default" key of a RemoteMessage
 * must yield exactly one notification whose content intent opens playback for that event. A new
 * token must be registered with the cloud and default topics subscribed. The Shell is started so a
 * signed-in user exists while the service runs.
 */
package com.dortedex.companion.notifications.remote

import android.app.NotificationManager
import android.content.Context
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.stubs.Stubs
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant

// Push received -> notification (StackBuilder's intent), push token registration and topics: through the
// app's FCM service for the signed-in user of the navigation shell, on the stand-in notifier.
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val shell = Shell()

    @After
    fun stop() = shell.stop()

    /**
     * Each call builds and creates a new service instance, so the two tests share no service
     * state.
     */
    private fun service() = Robolectric.buildService(FcmRemoteMessageService::class.java).create().get()

    @Test
    fun aMotionPushShowsANotificationOpeningPlayback() {
        val event = """{"resourceType":"metadataEvent","eventType":"created","timestamp":"2024-05-03T07:12:00Z",
            "sourceEventId":"ev-9","siteId":"a1e4-site1","data":{"current":{
            "device":{"id":"d-0001","name":"Front door","serialNumber":"ACCC8E000001","folder":{"id":"a1e4-site1"}},
            "metadataEvent":{"serialNumber":"ACCC8E000001","topic":"tnsaxis:CameraApplicationPlatform/VMD/Camera1ProfileANY",
            "utcTimeStamp":"2024-05-03T07:12:00.123456Z","data":[{"name":"active","value":"1"}]}}}}"""
        // The whole event goes in as one string under the "default" key of the message's data
        // bundle.
        service().onMessageReceived(RemoteMessage(android.os.Bundle().apply { putString("default", event) }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the push posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("motion_alert_channel_id", notification.channelId)
        // The PendingIntent's shadow keeps the intents it was built from; the last one is the
        // activity a tap on the notification opens.
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(PlaybackActivity::class.java.name, opened.component?.className)
        assertEquals("ev-9", opened.getStringExtra("event_id"))
        // The event's time carries microseconds (.123456); the extra holds epoch milliseconds with
        // that fraction cut to .123.
        assertEquals(Instant.parse("2024-05-03T07:12:00.123Z").toEpochMilli(), opened.getLongExtra("timestamp", 0))
    }

    @Test
    fun aNewTokenIsRegisteredAndTheDefaultTopicsSubscribed() {
        service().onNewToken("fcm-token-1")
        val state = Stubs.cloud.state
        // Registration finishes off the test thread, so the test polls pushTokens until the token
        // appears; after that, topics are only checked for being non-empty.
        assertTrue(shell.waitFor { state.getAsJsonArray("pushTokens").any { it.asJsonObject.get("token").asString == "fcm-token-1" } })
        assertTrue(state.getAsJsonArray("topics").size() > 0)
    }
}
