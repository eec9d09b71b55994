package com.dortedex.companion.installation.installing.cloudconnect

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dortedex.companion.R
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.discovery.DiscoveredName
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.companion.navigation.SignedIn
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.companion.start.AppDriver
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.remoteconfig.service.flagsmith.FlagsmithRemoteConfigService
import com.dortedex.stubs.Stubs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Cloud-connect onboarding, with the remote flag connected_services_installation_enabled on (stubs/data/cloud-connect.json),
 * from the devices tab's indicator after an installation into House has ended (Garden stored as the installation flow leaves it):
 * the cloud-connect screen lists it; Activate and the dialog's Activate read the camera's OAK, hand its remote
 * service to one-click and back, and register its installation, which the cloud reads installed; the screen says so.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CloudConnectOnboardingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val driver by lazy { AppDriver() }

    // As in a fresh process: no flag service (a test's one keeps its flags cached for an hour), before and after
    private fun newFlagService() =
        FlagsmithRemoteConfigService::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    @After
    fun stop() {
        driver.close()
        runBlocking { ConfigurationDeviceDataStore.getInstance().clearAll() }
        Stubs.targets.keys.forEach { System.clearProperty("mobileproxy.target.$it") }
        System.clearProperty("mobileproxy.target")
        Stubs.stop()
        newFlagService()
    }

    /** The texts the top screen shows, its views' and its composables'. */
    private fun texts(view: View = driver.top.window.decorView): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun waitFor(seconds: Int, done: () -> Boolean) = (0 until seconds).any { done() || driver.drive("wait 1000").let { false } } || done()

    @Test
    fun activatingACameraOfTheEndedInstallationConnectsItToTheCloud() {
        newFlagService()
        // the data with the flag on, the site's cameras reached through the P2P proxy stand-in
        Stubs.start(File("stubs/data/cloud-connect.json"))
        SiteCameras.start()
        SignedIn.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking {
            val store = ConfigurationDeviceDataStore.getInstance()
            store.setDevices(listOf(ConfigurationDevice("ACCC8E000002", "P1465-LE", DiscoveredName("P1465-LE - ACCC8E000002"), "11.11.73",
                OnboardingDeviceType.CAMERA, message = "Configuration finished", isFinished = true)))
            store.setResourceGroup(ResourceGroupArn("a1e4-site1", "2b7d0c11-org1"))
        }
        driver.drive("start", "wait 3000", "tap \"Dismiss\"", "tap devicesFragment", "wait 3000")
        val ready = app.getString(R.string.installation_cog_wheel_indicator_onboarding_ready)
        assertTrue(waitFor(30) { ready in texts() })
        driver.drive("tap installation_icon_container", "wait 3000", "tap next_button", "wait 3000")
        assertTrue(texts().toString(), "ACCC8E000002" in texts())
        // the screen's Activate, then the dialog's over it
        driver.drive("tap \"Activate\"", "wait 1000", "tap \"Activate\"")
        val success = app.getString(com.dortedex.appcomposables.R.string.edge_activation_progress_title_success)
        waitFor(30) { success in texts() }.let { assertTrue("${texts()}", it) }
        // the remote service is set back after the registration, which the screen's success may come before
        val camera = Stubs.cameras.getValue("ACCC8E000002")
        waitFor(10) { camera.remoteServiceChanges.size >= 2 }
        assertEquals(listOf("oneclick", "enabled"), camera.remoteServiceChanges)
        val installations = synchronized(Stubs.cloud) { Stubs.cloud.state.getAsJsonArray("installations").map { it.asJsonObject } }
        assertEquals("installed", installations.single { it.get("deviceId").asString == "d-0002" }.get("status").asString)
    }
}
