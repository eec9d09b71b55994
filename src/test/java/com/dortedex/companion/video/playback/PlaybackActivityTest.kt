package com.dortedex.companion.video.playback

import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** D1: playback as an event opens it (PlaybackActivity.startActivity with the event's time) for a camera of the current site. */
@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest {

    private lateinit var shell: Shell

    @After
    fun tearDown() {
        SiteCameras.stop(shell)
    }

    @Test
    fun timelineShowsTheCameraRecordingAndPlaysAtTheEvent() {
        SiteCameras.start(timeline = true)
        val start = Instant.now().minusSeconds(3600)
        Stubs.camera.record(start, 30)
        shell = Shell()
        PlaybackActivity.startActivity(shell.activity, SiteCameras.device(shell), start.plusSeconds(600).toEpochMilli())
        val playback = SiteCameras.started<PlaybackActivity>(shell)
        try {
            // The timeline lists the camera's recordings around the event and plays the one found.
            assertTrue(shell.waitFor(30000) { Stubs.camera.streams.any { it["recordingid"] == "rec-1" } })
        } finally {
            playback.pause().stop().destroy()
        }
    }
}
