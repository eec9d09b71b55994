package com.dortedex.companion.video.playback

import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.navigation.Shell
import com.dortedex.lib.timeline.TimelineProvider
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** D1: playback as an event opens it (PlaybackActivity.startActivity with the event's time) for a camera of the current site. */
@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest {

    private lateinit var shell: Shell

    @After
    fun tearDown() {
        System.clearProperty("mobileproxy.target")
        shell.stop()
    }

    @Test
    fun timelineShowsTheCameraRecordingAndPlaysAtTheEvent() {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        Stubs.start()
        val start = Instant.now().minusSeconds(3600)
        Stubs.camera.record(start, 30)
        // The system creates the app's content providers from the manifest.
        Robolectric.setupContentProvider(TimelineProvider::class.java, "com.dortedex.companion.timeline")
        shell = Shell()
        check(shell.waitFor(30000) { CurrentSiteManager.instance().currentSiteLiveData.value?.devices?.isNotEmpty() == true })
        val device = CurrentSiteManager.instance().currentSiteLiveData.value!!.devices
            .flatMap { it.toCompanionDevices() }.single { it.serialNumber == "ACCC8E000001" }
        PlaybackActivity.startActivity(shell.activity, device, start.plusSeconds(600).toEpochMilli())
        val playback = Robolectric.buildActivity(PlaybackActivity::class.java, shadowOf(shell.activity).nextStartedActivity).setup()
        try {
            // The timeline lists the camera's recordings around the event and plays the one found.
            assertTrue(shell.waitFor(30000) { Stubs.camera.streams.any { it["recordingid"] == "rec-1" } })
        } finally {
            playback.pause().stop().destroy()
        }
    }
}
