package com.dortedex.companion.navigation.devices.configuration.httpsrepair

import android.app.AlertDialog
import android.view.View
import androidx.fragment.app.DialogFragment
import bolts.CancellationTokenSource
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.HostTrustStrategy
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.vapixservice.HttpsVapixDevice
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.devices.DevicesFragment
import com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment
import com.dortedex.companion.navigation.live.MultiviewFragment
import com.dortedex.lib.vapix3.param.ParamClient
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

/** HTTPS repair from a device's configuration screen, and the host trust a stored thumbprint gives. */
@RunWith(RobolectricTestRunner::class)
class HttpsRepairTest {

    /**
     * Uppercase hex, two digits per byte, so a 20-byte SHA-1 digest gives 40 characters; the
     * stored thumbprint is uppercased before it is compared with this.
     */
    private fun sha1(bytes: ByteArray) = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02X".format(it) }

    @Test
    fun repairActivatesTheDefaultCertificateAndStoresItsThumbprint() {
        // the P2P proxy stand-in relays the device's calls to the camera stand-in
        System.setProperty("mobileproxy.target", "camera.example:80")
        // a camera whose web server has no certificate set (the app's background repair leaves it): the repair activates its default one
        Stubs.start().camera.certSets.remove("WebServer")
        val shell = Shell()
        try {
            shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.devicesFragment
            assertTrue(shell.waitFor { shell.fragment<DevicesFragment>() != null && shell.fragment<MultiviewFragment>() == null })
            assertTrue(shell.waitFor { shell.view("Front door") != null })
            shell.tap("Front door")
            assertTrue(shell.waitFor { shell.fragment<DeviceConfigFragment>() != null })

            shell.activity.findViewById<View>(R.id.offline_security).performClick()
            // The last showing dialog fragment is taken as the repair confirmation that the tap
            // just opened.
            val shown = { shell.fragments().filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true } }
            assertTrue(shell.waitFor { shown() != null })
            (shown()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

            val device = { Stubs.cloud.state.getAsJsonArray("devices").map { it.asJsonObject }.first { it.get("id").asString == "d-0001" } }
            // Thirty seconds, as the repair goes through the proxy to the camera before the cloud
            // stores the thumbprint.
            assertTrue(shell.waitFor(30000) { device().has("certificateThumbprint") })
            assertEquals("Default (self-signed)", Stubs.camera.certSets["WebServer"])
            assertEquals(sha1(Listener.certificate().encoded), device().get("certificateThumbprint").asString.uppercase())
        } finally {
            shell.stop()
            System.clearProperty("mobileproxy.target")
        }
    }

    @Test
    fun aSecureHostIsReachedOnlyWithTheCertificateItsFingerprintNames() {
        Stubs.start()
        try {
            val holder = CompanionApplication.vapixHostTrustStrategiesHolder
            holder.addHostTrustStrategy("prod.vapix.cloud.vendor.example", HostTrustStrategy.SecureHostTrustStrategy(sha1(Listener.certificate().encoded)))
            holder.addHostTrustStrategy("stage.vapix.cloud.vendor.example", HostTrustStrategy.SecureHostTrustStrategy("00".repeat(20)))
            // waitForCompletion blocks, so the task's result or error can be read as soon as it
            // returns.
            val read = { host: String ->
                ParamClient().getParametersAsync(HttpsVapixDevice(host, "root", "pass", "ACCC8E000001"), CancellationTokenSource().token, "Brand.Brand")
                    .apply { waitForCompletion() }
            }

            assertEquals("Vendor", read("prod.vapix.cloud.vendor.example").result["Brand.Brand"])
            // the same stand-in, which the JVM's trust store accepts, is refused under another fingerprint
            assertNotNull(read("stage.vapix.cloud.vendor.example").error)
        } finally {
            Stubs.stop()
        }
    }
}
