/*
 * Runs clip export end to end under Robolectric against the stubbed site and camera. The first
 * test opens playback 600 s into a recording that starts an hour ago. It waits for the timeline to
 * load, opens the export toolbar and taps download. It then follows ExportProgressActivity until
 * the result line shows the formatted result, and checks that the camera was asked for rec-1 and
 * that the media store holds the exported bytes. The second test hands one 30-second clip straight
 * to the activity and rotates the screen mid-export to check the run survives the recreation.
 * tearDown stops the site cameras through shell.
 */
package com.dortedex.companion.video.export

import android.content.res.Configuration
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.companion.start.Phone
import com.dortedex.companion.video.playback.EventType
import com.dortedex.companion.video.playback.PlaybackActivity
import com.dortedex.lib.timeline.EventSource
import com.dortedex.lib.timeline.TimeboxStatus
import com.dortedex.lib.timeline.TimelineView
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.Instant

/** A clip exported from playback (its export toolbar starts ExportProgressActivity) for a camera of the current site. */
@RunWith(RobolectricTestRunner::class)
class ExportProgressActivityTest {

    /**
     * This is lateinit because each test builds it only after SiteCameras.start, and tearDown
     * needs it to stop the cameras.
     */
    private lateinit var shell: Shell

    @After
    fun tearDown() {
        SiteCameras.stop(shell)
    }

    @Test
    fun clipOfTheMarkedSpanIsDownloadedFromTheCameraIntoTheMovies() {
        SiteCameras.start(timeline = true)
        val start = Instant.now().minusSeconds(3600)
        // Playback opens at start plus 600 s, and the existing comment below relies on that time
        // lying within this recording.
        Stubs.camera.record(start, 30)
        shell = Shell()
        PlaybackActivity.startActivity(shell.activity, SiteCameras.device(shell), start.plusSeconds(600).toEpochMilli())
        val playback = SiteCameras.started<PlaybackActivity>(shell)
        // the phone's media store takes the clip through a file descriptor, as a phone's does
        Robolectric.setupContentProvider(Phone.Media::class.java, MediaStore.AUTHORITY)
        try {
            val timeline = playback.get().findViewById<TimelineView>(R.id.video_timeline)
            // The export action is tapped only after the timebox for EventSource("ACCC8E000001",
            // 0) reports DONE, so the toolbar acts on loaded recording data.
            assertTrue(shell.waitFor(30000) { timeline.getCurrentTimeboxStatus(EventSource("ACCC8E000001", 0)) == TimeboxStatus.DONE })
            playback.get().findViewById<Toolbar>(R.id.playback_bottom_toolbar).menu.performIdentifierAction(R.id.video_export_clip_action_button, 0)
            // The span marked around the shown time lies within the camera's recording.
            val exportMenu = playback.get().findViewById<Toolbar>(R.id.export_bottom_toolbar).menu
            // This polls for up to 30 s because the download button may not be enabled right after
            // the export toolbar appears.
            assertTrue(shell.waitFor(30000) { exportMenu.findItem(R.id.export_clip_download_image_button).isEnabled })
            exportMenu.performIdentifierAction(R.id.export_clip_download_image_button, 0)

            val export = SiteCameras.started<ExportProgressActivity>(shell)
            val result = export.get().findViewById<TextView>(R.id.message_result)
            // Comparing against export_recordings_result formatted with 1 and 1 ties the check to
            // the app's own string resource and not to fixed text.
            assertTrue(shell.waitFor(30000) { result.text.toString() == export.get().getString(R.string.export_recordings_result, 1, 1) })
            // single() also fails the test unless exactly one export request reached the camera.
            assertEquals("rec-1", Stubs.camera.exports.single()["recordingid"])
            // This reads back the video that the export inserted, at row 1 of the external video
            // content URI.
            val saved = shell.activity.contentResolver.openInputStream(Uri.parse("${MediaStore.Video.Media.EXTERNAL_CONTENT_URI}/1"))!!
                .use { String(it.readBytes(), Charsets.ISO_8859_1) }
            // ISO_8859_1 maps each byte to one char, so the leading bytes and the recording id can
            // be matched as text.
            assertTrue(saved.startsWith("\u001a\u0045\u00df\u00a3") && "rec-1" in saved)
            export.pause().stop().destroy()
        } finally {
            // This is in finally, so the playback activity is torn down even when an assertion
            // fails, before tearDown stops the cameras.
            playback.pause().stop().destroy()
        }
    }

    @Test
    fun turningThePhoneDuringTheExportKeepsItRunning() {
        SiteCameras.start()
        val start = Instant.now().minusSeconds(3600)
        Stubs.camera.record(start, 30)
        shell = Shell()
        Robolectric.setupContentProvider(Phone.Media::class.java, MediaStore.AUTHORITY)
        // The clip covers rec-1 from start plus 600 s to start plus 630 s, and the test skips
        // playback entirely.
        val clip = ExportRecordingEvent("rec-1", "SD_DISK", start.plusSeconds(600).toEpochMilli(), start.plusSeconds(630).toEpochMilli(), EventType.CONTINUOUS)
        ExportProgressActivity.startActivity(shell.activity, SiteCameras.device(shell), null, arrayListOf(clip))
        val export = SiteCameras.started<ExportProgressActivity>(shell)
        // The turn recreates the screen (its new window shown, as the system does); the view model and its export outlive it.
        export.configurationChange(Configuration(export.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }).visible()
        // The result can appear after the rotation only if the export kept running across the
        // recreation.
        assertTrue(shell.waitFor(30000) { export.get().findViewById<TextView>(R.id.message_result).text.toString() == export.get().getString(R.string.export_recordings_result, 1, 1) })
        // This shows the recreated activity did not close itself after the turn.
        assertTrue(!export.get().isFinishing)
        export.pause().stop().destroy()
    }
}
