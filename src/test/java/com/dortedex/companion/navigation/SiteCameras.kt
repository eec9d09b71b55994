package com.dortedex.companion.navigation

import android.app.Activity
import android.media.MediaCodecInfo
import android.media.MediaFormat
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.timeline.TimelineProvider
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The site's cameras as the screens the app opens for them reach them: the P2P device proxies relay to the camera
 * stand-ins (each device's own where it has one) and the stubs run (start, before the shell), the devices the current site lists, and the activity the
 * app started from the shell. Tests call stop when done.
 */
object SiteCameras {
    fun start(timeline: Boolean = false, decoder: Boolean = false) {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        Stubs.start()
        Stubs.targets.forEach { (serial, target) -> System.setProperty("mobileproxy.target.$serial", target) }
        // The system creates the app's content providers from the manifest; Robolectric doesn't.
        if (timeline) Robolectric.setupContentProvider(TimelineProvider::class.java, "com.dortedex.companion.timeline")
        if (decoder) decoder()
    }

    /** The phone's H.264 decoder, for live views to play (a Robolectric device has none). */
    fun decoder() = ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.phone.avc.decoder").setCapabilities(
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())

    fun devices(shell: Shell): List<CompanionDevice> {
        check(shell.waitFor(30000) { CurrentSiteManager.instance().currentSiteLiveData.value?.devices?.isNotEmpty() == true })
        return CurrentSiteManager.instance().currentSiteLiveData.value!!.devices.flatMap { it.toCompanionDevices() }
    }

    fun device(shell: Shell, serial: String = "ACCC8E000001") = devices(shell).single { it.serialNumber == serial }

    inline fun <reified T : Activity> started(shell: Shell): ActivityController<T> =
        Robolectric.buildActivity(T::class.java, shadowOf(shell.activity).nextStartedActivity).setup()

    fun stop(shell: Shell) {
        System.clearProperty("mobileproxy.target")
        Stubs.targets.keys.forEach { System.clearProperty("mobileproxy.target.$it") }
        shell.stop()
    }
}
