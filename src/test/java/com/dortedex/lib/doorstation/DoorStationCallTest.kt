package com.dortedex.lib.doorstation

import android.app.Application
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import com.dortedex.lib.doorstation.analytics.AnalyticsCallInfo
import com.dortedex.lib.doorstation.analytics.DoorstationAnalytics
import com.dortedex.lib.doorstation.analytics.DoorstationAnalyticsManager
import com.dortedex.lib.doorstation.security.DoorUnlockAuthenticationInfo
import com.dortedex.lib.media.ContextProvider
import com.dortedex.lib.micaudio.sink.AudioSink
import com.dortedex.lib.multiview.ViewItemInfo
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.StreamViewAction
import com.dortedex.lib.multiview.stream.StreamViewConfig
import com.dortedex.lib.multiview.stream.StreamViewResource
import com.dortedex.lib.multiview.stream.StreamViewStreamType
import com.dortedex.lib.streaming.player.VideoPlayerError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Declining from the ringing notification (the app-level DoorStationPushCallTest answers on the call
 * screen): its "ignore" action, through DoorStationActionReceiver, declines the call: the call ends, the
 * service is told to stop and the end is reported to analytics as rejected.
 */
@RunWith(RobolectricTestRunner::class)
class DoorStationCallTest {

    private class Door : DoorStationResource, StreamViewResource, ViewItemInfo {
        var callEnded = false
        override fun getId() = "ACCC8E000001"
        override fun startLoadingResource() {}
        override fun getStreamViewResource(): StreamViewResource = this
        override fun getConnectionInfo() = ConnectionInfo { ConnectionInfo.StreamType.LOCAL }
        override fun getAudioSink(): AudioSink? = null
        override fun getWarning(): DoorStationCallWarning? = null
        override fun clearWarnings() {}
        override fun onCallEnded() { callEnded = true }
        override fun setWarning(warning: DoorStationCallWarning) {}
        override fun getDoorUnlockAuthenticationInfo(): DoorUnlockAuthenticationInfo? = null
        override fun unlockDoor(unlockDoorResource: UnlockDoorResource) {}
        override fun getResourceState(): LiveData<DoorStationResourceState> = MutableLiveData(Loaded)
        override fun getActionButtons(fragmentManager: FragmentActivity): ViewGroup? = null

        override val viewItemInfo: ViewItemInfo get() = this
        override fun getStreamViewConfig() = StreamViewConfig(hashSetOf(), StreamViewStreamType.LIVE)
        override fun getStreamViewAction(videoPlayerError: VideoPlayerError?) = StreamViewAction.RESTART
        override fun cancelRequests() {}
        override val id = 1L
        override val name = "Front door"
        override val viewItemType = 0
    }

    @Test
    fun ringingCallIsDeclinedFromTheNotificationsIgnoreAction() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ContextProvider.context = app
        val logged = mutableListOf<AnalyticsCallInfo>()
        DoorstationAnalyticsManager.setDoorstationAnalytics(DoorstationAnalytics { logged += it })
        val door = Door()
        val manager = DoorStationCallManager.getInstance()

        assertTrue(manager.changeCallState(app, door, DoorStationCallEvent.INITIATED_BY_REMOTE))
        val call = manager.currentCall
        assertEquals(DoorStationCall.CallState.RINGING, call.state)

        // The manager asked for the foreground service; it posts the ringing notification. Firebase sessions, which the
        // app starts, may bind a service of its own from a background thread, before or after it, so the door station's
        // intents are picked out.
        fun nextDoorStationIntent() = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == DoorStationNotificationService::class.java.name }
        val launch = nextDoorStationIntent()
        val service = Robolectric.buildService(DoorStationNotificationService::class.java, launch).create().get()
        service.onStartCommand(launch, 0, 1)
        val notification = shadowOf(service).lastForegroundNotification

        // The first action is "ignore": its broadcast reaches the receiver and declines the call.
        val ignore = shadowOf(notification.actions[0].actionIntent).savedIntent
        DoorStationActionReceiver().onReceive(app, ignore)

        assertEquals(DoorStationCall.CallState.ENDED, call.state)
        assertNull(manager.currentCall)
        assertTrue(door.callEnded)
        assertEquals("action_stop_service", nextDoorStationIntent().action)
        assertEquals(listOf("user_rejected_call"), logged.map { it.callEndReason })
        assertEquals(-1L, logged[0].callDuration)
    }
}
