/*
 * Uses a fresh Shell to check what the devices tab's add-devices action launches as the stored
 * installation state changes. addDevices clicks the action and returns the class name of the
 * activity Robolectric recorded as started. After each test the shell stops and the configuration
 * store is emptied, so stored devices do not carry over into the next test.
 */
package com.dortedex.companion.navigation

import android.view.View
import com.dortedex.companion.R
import com.dortedex.companion.installation.InstallationInstallingDevicesActivity
import com.dortedex.companion.installation.InstallationNavigationActivity
import com.dortedex.companion.installation.InstallationSelectDevicesActivity
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.installation.discovery.DiscoveredName
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.model.entity.ResourceGroupArn
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallationLauncherTest {
    private val shell = Shell(fresh = true)

    @After
    fun stop() {
        shell.stop()
        runBlocking { ConfigurationDeviceDataStore.getInstance().clearAll() }
    }

    /**
     * peekNextStartedActivity waits without consuming the recorded start. nextStartedActivity then
     * removes it, so a later call sees only the following start. The result is null if nothing
     * started before waitFor gave up.
     */
    private fun addDevices(): String? {
        shell.activity.findViewById<View>(R.id.menu_icon_add_devices).performClick()
        shell.waitFor { shadowOf(shell.activity).peekNextStartedActivity() != null }
        return shadowOf(shell.activity).nextStartedActivity?.component?.className
    }

    // The devices tab's add-devices action starts the device installation for the current site; while an
    // installation is ongoing (its devices stored as configuring, as the installation flow leaves them) the tab
    // shows the ongoing-installation indicator and the same action opens that installation's progress; its end (the
    // device, Garden of House, asked for its onboarding status in the cloud) reads finished.
    @Test
    fun addDevicesStartsTheInstallationAndAnOngoingOneShowsTheIndicator() {
        // The tab is selected in code; the wait covers the devices fragment showing its action
        // icon, which happens after the selection.
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.devicesFragment
        assertTrue(shell.waitFor { shell.activity.findViewById<View>(R.id.menu_icon_add_devices)?.isShown == true })
        assertEquals(InstallationSelectDevicesActivity::class.java.name, addDevices())
        // Starting the installation sets the current folder to the site House.
        assertEquals("House", InstallationNavigationActivity.installationData.currentFolder?.name)

        val indicator = shell.activity.findViewById<View>(R.id.installation_icon)
        // With nothing stored yet, the indicator is hidden.
        assertFalse(indicator.isShown)
        val store = ConfigurationDeviceDataStore.getInstance()
        runBlocking {
            store.setDevices(listOf(ConfigurationDevice("ACCC8E000002", "P1465-LE", DiscoveredName("P1465-LE - ACCC8E000002"), "11.11.73", OnboardingDeviceType.CAMERA)))
            store.setResourceGroup(ResourceGroupArn("a1e4-site1", "2b7d0c11-org1"))
        }
        val ongoing = shell.activity.getString(R.string.installation_cog_wheel_indicator_installation_ongoing)
        // The text is searched only inside the indicator view, not the whole screen.
        assertTrue(shell.waitFor { indicator.isShown && shell.view(ongoing, indicator) != null })
        // With an installation ongoing, the same action opens the progress screen instead of
        // device selection.
        assertEquals(InstallationInstallingDevicesActivity::class.java.name, addDevices())
        runBlocking { store.updateDevice("ACCC8E000002", "Configuration finished", finished = true, error = false) }
        val finished = shell.activity.getString(R.string.installation_cog_wheel_indicator_installation_finished)
        // The wait allows up to 15 seconds, longer than the 10-second default, because the
        // finished state depends on the cloud's answer.
        assertTrue(shell.waitFor(15000) { shell.view(finished, indicator) != null })
    }
}
