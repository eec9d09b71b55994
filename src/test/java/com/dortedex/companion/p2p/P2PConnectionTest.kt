package com.dortedex.companion.p2p

import android.app.Activity
import bolts.CancellationTokenSource
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.navigation.sites.CurrentSitePreferences
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.companion.start.ProcessStart
import com.dortedex.companion.start.ProcessStart.Companion.waitFor
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * P2P: the current site's connected devices get a proxy port from the cloud bridge while the app is in the
 * foreground, and a device call is routed to that port and reaches the device (the camera stand-in).
 */
@RunWith(RobolectricTestRunner::class)
class P2PConnectionTest {

    @After
    fun tearDown() {
        System.clearProperty("mobileproxy.target")
        P2PManager.getInstance().tearDownCloudBridge()
        Stubs.stop()
    }

    @Test
    fun aDeviceCallOfTheCurrentSiteGoesThroughItsProxyPortToTheDevice() {
        Stubs.start()
        // The setting that names the device address the P2P proxy stand-in relays to: the camera stand-in.
        System.setProperty("mobileproxy.target", "camera.example:80")
        // A new process has no bridge; earlier tests in this JVM may have left theirs.
        P2PManager.getInstance().tearDownCloudBridge()
        SignedIn.signIn()
        ProcessStart.run()
        Robolectric.buildActivity(Activity::class.java).setup()
        CurrentSitePreferences(CompanionApplication.context).siteId = "a1e4-site1"
        val manager = CurrentSiteManager()
        var site: CurrentSiteManager.CurrentSite? = null
        manager.currentSiteLiveData.observeForever { site = it }
        manager.initializeCurrentSite()

        val p2p = P2PManager.getInstance()
        val mapped = waitFor { (p2p.getMappedPort("d-0001") ?: 0) > 0 && site?.devices?.any { it.deviceData.id == "d-0001" } == true }
        assertTrue("$site ${site?.devices}", mapped)
        assertEquals(ConnectionInfo.StreamType.LOCAL, p2p.streamTypeForDevice("ACCC8E000001"))

        val device = site!!.devices.first { it.deviceData.id == "d-0001" }.toCompanionDevices().first()
        val read = ParamClient().getParametersAsync(device.toVapixDevice(), CancellationTokenSource().token, "Properties.System.SerialNumber")
            .apply { waitForCompletion() }
        assertEquals(read.error?.toString(), "ACCC8E000001", read.result?.get("Properties.System.SerialNumber"))
    }
}
