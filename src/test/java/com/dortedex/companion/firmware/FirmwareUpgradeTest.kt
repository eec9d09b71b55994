package com.dortedex.companion.firmware

import android.app.AlertDialog
import android.view.View
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The devices tab's firmware banner opens the upgrade list, and the chosen device is upgraded through the cloud. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpgradeTest {

    private lateinit var shell: Shell

    @After
    fun tearDown() = shell.stop()

    @Test
    fun chosenDeviceIsUpgradedFromTheBanner() {
        Stubs.start()
        val camera = Stubs.cloud.state.getAsJsonArray("devices").map { it.asJsonObject }.first { it.get("id").asString == "d-0001" }
        // A camera the site's connected services don't manage, with a newer firmware offered.
        camera.addProperty("vmsOnboardingState", "NOT_ONBOARDED")
        camera.addProperty("newFirmware", "11.12.5")
        shell = Shell()
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.devicesFragment
        assertTrue(shell.waitFor { shell.view("Firmware upgrade banner title") != null })
        shell.tap("Firmware upgrade banner title")
        assertEquals(R.id.firmwareUpgradeFragment, shell.activity.navController.currentDestination?.id)

        // The connected camera with new firmware is listed and chosen.
        val upgrade = { shell.activity.findViewById<View>(R.id.upgrade_button).findViewById<View>(R.id.next_button) }
        assertTrue(shell.waitFor { shell.activity.findViewById<View>(R.id.device_firmware_upgrade_row) != null && upgrade().isEnabled })
        upgrade().performClick()
        shell.settle(300)
        // The confirmation dialog's upgrade button.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        assertTrue(shell.waitFor { camera.get("firmwareVersion").asString == "11.12.5" })
        assertTrue(shell.waitFor { shell.activity.navController.currentDestination?.id == R.id.devicesFragment })
    }
}
