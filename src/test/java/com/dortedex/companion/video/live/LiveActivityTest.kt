package com.dortedex.companion.video.live

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.app.Notification
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.provider.MediaStore
import android.graphics.BitmapFactory
import android.net.Uri
import android.media.AudioManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.audio.DeviceAudioTransmitter.TransmitState
import com.dortedex.companion.customaction.CustomActionBottomSheetDialogFragment
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.companion.user.UserPreferences
import com.dortedex.stubs.Camera
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowToast
import org.robolectric.android.controller.ActivityController
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream

/** The live screen as the multiview opens it (LiveActivity.startActivityAsLatest) for a camera of the current site. */
@RunWith(RobolectricTestRunner::class)
class LiveActivityTest {

    private lateinit var shell: Shell
    private lateinit var live: ActivityController<LiveActivity>

    private fun open(serial: String) {
        if (!::shell.isInitialized) shell = Shell()
        check(shell.waitFor(30000) { CurrentSiteManager.instance().currentSiteLiveData.value?.devices?.isNotEmpty() == true })
        val device = CurrentSiteManager.instance().currentSiteLiveData.value!!.devices
            .flatMap { it.toCompanionDevices() }.single { it.serialNumber == serial }
        LiveActivity.startActivityAsLatest(shell.activity, device)
        live = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(shell.activity).nextStartedActivity).setup()
    }

    private fun tap(id: Int) {
        live.get().binding.liveBottomToolbar.bottomToolbar.menu.performIdentifierAction(id, 0)
        shell.settle(300)
    }

    /** Opens the camera's stream with the phone's H.264 decoder, its picture going to [picture] in the media store, and taps the snapshot button once it plays. */
    private fun snapshotOfThePlayingStreamInto(picture: OutputStream): Application {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The phone's H.264 decoder and media store (a Robolectric device has neither).
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.phone.avc.decoder").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(0)
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), picture)
        open("ACCC8E000001")
        val snapshot = live.get().binding.liveBottomToolbar.bottomToolbar.menu.findItem(R.id.video_snapshot_action_button)
        assertTrue(shell.waitFor(30000) { snapshot.isEnabled })

        tap(R.id.video_snapshot_action_button)
        return app
    }

    @After
    fun tearDown() {
        runCatching { live.pause().stop().destroy() }
        SiteCameras.stop(shell)
    }

    /**
     * The stream of the stored quality is asked for through the device proxy, plays and stays shown and kept in that
     * quality; the quality button asks for the other, which the next opening asks for again.
     */
    @Test
    fun liveStreamPlaysInTheChosenQualityOverTwoOpenings() {
        SiteCameras.start(decoder = true)
        fun playsIn(profile: String, high: Boolean) {
            val menu = live.get().binding.liveBottomToolbar.bottomToolbar.menu
            assertTrue(shell.waitFor(30000) { Stubs.camera.streams.lastOrNull()?.get("streamprofile") == "${profile}_ACCC8E000001_0" })
            val quality = menu.findItem(R.id.video_resolution_action_button)
            assertTrue(shell.waitFor(30000) { menu.findItem(R.id.video_snapshot_action_button).isEnabled && quality.isChecked == high })
            shell.settle(2000)
            assertEquals(high, quality.isChecked)
            assertEquals(high, UserPreferences(live.get()).useHighResolution)
        }
        open("ACCC8E000001")
        playsIn("ACC_Low", high = false)
        tap(R.id.video_resolution_action_button)
        playsIn("ACC_High", high = true)

        live.pause().stop().destroy()
        open("ACCC8E000001")
        playsIn("ACC_High", high = true)
    }

    /** A stream the phone has no decoder for fails, and the live screen says so in a dialog. */
    @Test
    fun undecodableStreamShowsTheUnsupportedVideoDialog() {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        open("ACCC8E000001")
        val message = live.get().getString(R.string.live_unsupported_video_resolution)
        assertTrue(shell.waitFor(30000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { shell.view(message, it.window!!.decorView) } != null })
    }

    /** Two speaker-list launches arriving before the first commit show the one dialog once, without a crash. */
    @Test
    fun twoQuickSpeakerListLaunchesShowTheDialogOnce() {
        open("ACCC8E000001")
        val activity = live.get()
        kotlinx.coroutines.runBlocking { repeat(2) { SpeakersListDialogCollector(activity).emit(Unit) } }
        shell.settle(300)
        assertTrue(activity.speakersListDialog.isAdded)
    }

    /** The mic button of a camera with a speaker sends the phone's microphone to it, and a second tap stops. */
    @Test
    fun micButtonTransmitsToTheCameraUntilTappedAgain() {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        Stubs.start()
        Stubs.camera.params["root.Audio.A0.Enabled"] = "yes"
        Stubs.camera.params["root.AudioSource.A0.AudioSupport"] = "yes"
        Stubs.camera.params["root.AudioSource.A0.OutputGain"] = "0"
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        open("ACCC8E000001")
        val activity = live.get()
        val mic = activity.binding.liveBottomToolbar.bottomToolbar.menu.findItem(R.id.video_mic_button)
        assertTrue(shell.waitFor(30000) { mic.isVisible })
        val audio = activity.getSystemService(AudioManager::class.java)

        tap(R.id.video_mic_button)
        assertTrue(shell.waitFor(30000) { activity.cameraAudioTransmitter.state.value is TransmitState.Transmitting })
        assertTrue(mic.isChecked)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.mode)

        tap(R.id.video_mic_button)
        assertTrue(shell.waitFor(30000) { activity.cameraAudioTransmitter.state.value is TransmitState.Idle })
        assertFalse(mic.isChecked)
        assertEquals(AudioManager.MODE_NORMAL, audio.mode)
    }

    /** The camera's custom action (a rule started by a virtual input port) is offered in the live view and switches the port. */
    @Test
    fun customActionSwitchesItsVirtualInputOnTheCamera() {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        Stubs.start()
        Stubs.camera.actionConfigurations[5] = Camera.ActionConfiguration("Light on", "com.example.action.unlimited.port")
        Stubs.camera.actionRules[3] = Camera.ActionRule("Gate light", port = 7, action = 5)
        open("ACCC8E000001")
        val activity = live.get()
        val actions = activity.binding.liveBottomToolbar.bottomToolbar.menu.findItem(R.id.custom_actions_action_button)
        assertTrue(shell.waitFor(30000) { actions.isVisible })

        tap(R.id.custom_actions_action_button)
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<CustomActionBottomSheetDialogFragment>().single()
        var item: View? = null
        assertTrue(shell.waitFor { shell.view("Gate light", sheet.requireDialog().window!!.decorView)?.also { item = it.parent as View } != null })
        item!!.findViewById<View>(R.id.activate).performClick()
        assertTrue(shell.waitFor(30000) { Stubs.camera.virtualInputs[7] == true })
        item!!.findViewById<View>(R.id.deactivate).performClick()
        assertTrue(shell.waitFor(30000) { Stubs.camera.virtualInputs[7] == false })
    }

    /** The data's door station, whose I/O port 2 opens the door, shows the unlock control in the live view; a tap pulses the port. */
    @Test
    fun unlockDoorPulsesTheDoorStationsDoorPort() {
        SiteCameras.start()
        open("ACCC8E000005")
        val unlock = live.get().binding.liveBottomToolbar.bottomToolbar.menu.findItem(R.id.video_unlock_door_button)
        assertTrue(shell.waitFor(30000) { unlock.isVisible })

        tap(R.id.video_unlock_door_button)
        assertTrue(shell.waitFor(30000) { Stubs.cameras.getValue("ACCC8E000005").portChanges == listOf(2 to true, 2 to false) })
    }

    /** Once the camera's stream plays, the snapshot button saves the shown frame, of the stream's size, to the pictures as the PNG it names and tells so. */
    @Test
    fun snapshotOfThePlayingStreamIsSavedToThePictures() {
        val picture = ByteArrayOutputStream()
        val app = snapshotOfThePlayingStreamInto(picture)
        val saved = app.getString(R.string.snapshot_saved_notification_text)
        assertTrue(shell.waitFor(30000) {
            shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
                .any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == saved }
        })
        val insert = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("[^.]+\\.png")))
        val frame = BitmapFactory.decodeByteArray(picture.toByteArray(), 0, picture.size())
        assertEquals(listOf(1920, 1080), listOf(frame.width, frame.height))
    }

    /** A snapshot the media store fails to write (its file can't be closed) is told as not saved. */
    @Test
    fun snapshotTheMediaStoreFailsToWriteIsToldAsNotSaved() {
        val app = snapshotOfThePlayingStreamInto(object : ByteArrayOutputStream() {
            override fun close() = throw IOException("No space left on device")
        })
        assertTrue(shell.waitFor(30000) { ShadowToast.getTextOfLatestToast() == app.getString(R.string.snapshot_save_error) })
    }
}
