/*
 * Drives one door-station call from push to hang-up. A JSON push is handed to
 * `FcmRemoteMessageService`, which leads to a started `DoorStationNotificationService`. That
 * service's foreground notification carries a full-screen intent that opens
 * `DoorStationCallActivity`, and the test clicks the accept and dismiss buttons in the fragment
 * that activity holds. Each step is confirmed by polling with `shell.waitFor`, both on the
 * screen's texts and on the station object's audio state. The shared `shell` is created inside the
 * test and released in `@After` through `SiteCameras.stop`.
 */
package com.dortedex.companion.doorstation

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.companion.notifications.remote.FcmRemoteMessageService
import com.dortedex.lib.doorstation.DoorStationCallActivity
import com.dortedex.lib.doorstation.DoorStationCallFragment
import com.dortedex.lib.doorstation.DoorStationNotificationService
import com.dortedex.lib.doorstation.R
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

/**
 * A door station's ringing push, handed to the app's FCM service, rings through the app's call resource
 * (device from the site, stream and audio through the P2P proxy to the door station's stand-in): the ringing
 * notification opens the call screen, answering sends the phone's microphone to the door station's speaker
 * and hanging up ends it.
 */
@RunWith(RobolectricTestRunner::class)
class DoorStationPushCallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned in the test right after `SiteCameras.start()`; read by `stop()` after each test.
     */
    private lateinit var shell: Shell

    @After
    fun stop() {
        SiteCameras.stop(shell)
    }

    @Test
    fun aRingingPushOpensTheCallThatIsAnsweredToTheDoorStationsSpeakerAndHungUp() {
        SiteCameras.start()
        shell = Shell()
        // Looked up by the same serial the push names. `getValue` throws if no station has it.
        val station = Stubs.cameras.getValue("ACCC8E000005")
        // The permission is granted before the call, so answering can open the phone's microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val ringing = """{"resourceType":"metadataEvent","eventType":"created","timestamp":"2024-05-03T07:20:00Z",
            "sourceEventId":"ev-call-1","siteId":"a1e4-site1","data":{"current":{
            "device":{"id":"d-0005","name":"Gate station","serialNumber":"ACCC8E000005","folder":{"id":"a1e4-site1"}},
            "metadataEvent":{"serialNumber":"ACCC8E000005","topic":"tnsaxis:Call/StateChange",
            "utcTimeStamp":"2024-05-03T07:20:00.000000Z","data":[{"name":"Reason","value":"Initiated"}]}}}}"""
        // The push body is carried in the bundle under the key "default".
        Robolectric.buildService(FcmRemoteMessageService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putString("default", ringing) }))

        // The call manager started the ringing service; its notification's full-screen intent opens the call screen.
        val launch = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == DoorStationNotificationService::class.java.name }
        // The service is built with the intent the app actually started. `onStartCommand` is
        // called by hand, with start id 1, because `create()` alone does not deliver the intent.
        val service = Robolectric.buildService(DoorStationNotificationService::class.java, launch).create().get()
        service.onStartCommand(launch, 0, 1)
        // Reads the plain intent inside the notification's full-screen `PendingIntent` through its
        // shadow, so the activity can be launched exactly as the notification would launch it.
        val open: Intent = shadowOf(shadowOf(service).lastForegroundNotification.fullScreenIntent).savedIntent
        val screen = Robolectric.buildActivity(DoorStationCallActivity::class.java, open).setup().get()
        // The `!!` fails the test at once if the activity did not add the call fragment under this
        // tag.
        val call = screen.supportFragmentManager.findFragmentByTag(DoorStationCallFragment.FRAGMENT_TAG)!!.requireView()
        fun text(id: Int) = call.findViewById<TextView>(id).text.toString()
        // The caller's name arrives asynchronously, so the test polls for up to 30000 ms before
        // comparing the status text.
        assertTrue(shell.waitFor(30000) { text(R.id.door_station_calling_name) == "Gate station" })
        assertEquals(screen.getString(R.string.door_station_call_status_incoming), text(R.id.door_station_call_status))

        call.findViewById<View>(R.id.btn_door_station_accept_call).performClick()
        // Both conditions are required: the station must be receiving and its counter must be
        // above zero, meaning audio bytes actually arrived, not just that a connection was opened.
        assertTrue(shell.waitFor(30000) { station.receivingAudio && station.audioReceived.get() > 0 })
        // The ongoing status takes an argument, so it is formatted with "" and trimmed to get the
        // fixed prefix that the shown text must start with.
        assertTrue(text(R.id.door_station_call_status).startsWith(screen.getString(R.string.door_station_call_status_ongoing, "").trim()))

        call.findViewById<View>(R.id.btn_door_station_dismiss_call).performClick()
        val ended = screen.getString(R.string.door_station_call_status_ended)
        assertTrue(shell.waitFor(30000) { text(R.id.door_station_call_status) == ended })
        // After the ended status appears, the station must also stop receiving, and the screen
        // must finish, using `waitFor`'s default timeout.
        assertTrue(shell.waitFor(30000) { !station.receivingAudio })
        assertTrue(shell.waitFor { screen.isFinishing })
    }
}
