package com.dortedex.companion.video.playback

import android.view.View
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.lib.timeline.TimelineView
import com.dortedex.stubs.Stubs
import net.openid.appauth.AuthState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** Playback as an event opens it (PlaybackActivity.startActivity with the event's time) for a camera of the current site. */
@RunWith(RobolectricTestRunner::class)
class PlaybackActivityTest {

    private lateinit var shell: Shell

    @After
    fun tearDown() {
        SiteCameras.stop(shell)
    }

    @Test
    fun timelineShowsTheCameraRecordingAndPlaysAtTheEvent() {
        SiteCameras.start(timeline = true, decoder = true)
        val start = Instant.now().minusSeconds(3600)
        Stubs.camera.record(start, 30)
        shell = Shell()
        val event = start.plusSeconds(600).toEpochMilli()
        PlaybackActivity.startActivity(shell.activity, SiteCameras.device(shell), event)
        val playback = SiteCameras.started<PlaybackActivity>(shell)
        try {
            // The timeline lists the camera's recordings around the event and plays the one found.
            assertTrue(shell.waitFor(30000) { Stubs.camera.streams.any { it["recordingid"] == "rec-1" } })
            // Its frames from the event on arrive and play: the timeline follows them past the event.
            val timeline = playback.get().requireViewById<TimelineView>(R.id.video_timeline)
            assertTrue(shell.waitFor(30000) { timeline.centerTime > event + 3000 })
            // One stream plays on: the recording was asked for once.
            assertEquals(1, Stubs.camera.streams.count { it["recordingid"] == "rec-1" })
        } finally {
            playback.pause().stop().destroy()
        }
    }

    /** Opened while signed out, playback hands over to the login screen and builds no screen of its own. */
    @Test
    fun signedOutPlaybackGoesToLoginWithoutBuildingItsScreen() {
        SiteCameras.start()
        shell = Shell()
        val device = SiteCameras.device(shell)
        PlaybackActivity.startActivity(shell.activity, device, null)
        val intent = shadowOf(shell.activity).nextStartedActivity
        AuthenticationPreferences.instance.authState = AuthState()
        val playback = Robolectric.buildActivity(PlaybackActivity::class.java, intent).create()
        assertNull(playback.get().findViewById<View>(R.id.video_timeline))
        playback.destroy()
    }
}
