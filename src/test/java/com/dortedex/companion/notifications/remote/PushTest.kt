package com.dortedex.companion.notifications.remote

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.video.playback.PlaybackActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// E5 push received -> notification (StackBuilder's intent): through the app's FCM service for the signed-in
// user of the navigation shell.
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var shell: Shell

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shell = Shell()
    }

    @After
    fun stop() = shell.stop()

    private fun service() = Robolectric.buildService(FcmRemoteMessageService::class.java).create().get()

    @Test
    fun aMotionPushShowsANotificationOpeningPlayback() {
        val event = """{"resourceType":"metadataEvent","eventType":"created","timestamp":"2024-05-03T07:12:00Z",
            "sourceEventId":"ev-9","siteId":"a1e4-site1","data":{"current":{
            "device":{"id":"d-0001","name":"Front door","serialNumber":"ACCC8E000001","folder":{"id":"a1e4-site1"}},
            "metadataEvent":{"serialNumber":"ACCC8E000001","topic":"tnsaxis:CameraApplicationPlatform/VMD/Camera1ProfileANY",
            "utcTimeStamp":"2024-05-03T07:12:00.000000Z","data":[{"name":"active","value":"1"}]}}}}"""
        service().onMessageReceived(RemoteMessage(android.os.Bundle().apply { putString("default", event) }))

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("motion_alert_channel_id", notification.channelId)
        val opened = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(PlaybackActivity::class.java.name, opened.component?.className)
        assertEquals("ev-9", opened.getStringExtra("event_id"))
    }
}
