package com.dortedex.companion.navigation.devices

import android.app.AlertDialog
import android.view.inputmethod.EditorInfo
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dortedex.companion.R
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.devices.configuration.ConfigurationType
import com.dortedex.companion.navigation.devices.configuration.DeviceConfigFragment
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.NameMutationInstruction
import com.dortedex.companion.navigation.devices.configuration.name.mutationStrategy.NameMutationStrategyFactory
import com.dortedex.companion.navigation.live.MultiviewFragment
import com.dortedex.stubs.Stubs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The devices tab and a device's configuration screen, each change read back from the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    private lateinit var shell: Shell

    @Before
    fun openDevicesTab() {
        shell = Shell()
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.devicesFragment
        // the multiview tab's grid (which shows the same names) has made way for the devices tab
        assertTrue(shell.waitFor { shell.fragment<DevicesFragment>() != null && shell.fragment<MultiviewFragment>() == null })
    }

    @After
    fun tearDown() = shell.stop()

    private fun cloudDevice(id: String): JsonObject? =
        Stubs.cloud.state.getAsJsonArray("devices").map { it.asJsonObject }.firstOrNull { it.get("id")?.asString == id }

    private fun openFrontDoor() {
        assertTrue(shell.waitFor { shell.view("Front door") != null })
        shell.tap("Front door")
        assertTrue(shell.waitFor { shell.fragment<DeviceConfigFragment>() != null })
    }

    /** Taps the positive button of the dialog the screen shows (with [title], when given). */
    private fun confirm(title: Int? = null) {
        val shown = { shell.fragments().filterIsInstance<DialogFragment>().lastOrNull { it.dialog?.isShowing == true } }
        assertTrue(shell.waitFor { shown()?.dialog?.window?.decorView?.let { title == null || shell.view(shell.activity.getString(title), it) != null } == true })
        (shown()!!.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shell.settle(500)
    }

    @Test
    fun aListedDeviceOpensItsConfiguration() {
        assertTrue(shell.waitFor { shell.view("Garden") != null })
        // the other site's device is not in the current site's list
        assertNull(shell.view("Counter"))

        shell.tap("Garden")

        assertTrue(shell.waitFor { shell.fragment<DeviceConfigFragment>() != null })
        assertEquals("ACCC8E000002", shell.activity.findViewById<TextView>(R.id.device_serial_number).text.toString())
        assertEquals("P1465-LE", shell.activity.findViewById<TextView>(R.id.device_model).text.toString())
    }

    @Test
    fun renamingADeviceReachesTheCloud() {
        openFrontDoor()
        val name = shell.activity.findViewById<EditText>(R.id.edit_device_name)
        name.setText("Porch")
        name.onEditorAction(EditorInfo.IME_ACTION_DONE)

        assertTrue(shell.waitFor { cloudDevice("d-0001")?.get("name")?.asString == "Porch" })
        // back on the list, the device's row shows its name again once the rename has finished
        shell.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(shell.waitFor { shell.view("Porch") != null })
        // the grid's cell (its video source's name) takes the new name too, without a reload of the site
        shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.multiviewFragment
        assertTrue(shell.waitFor { shell.fragment<MultiviewFragment>() != null && shell.view("Porch", shell.activity.findViewById(R.id.multiview)) != null })
    }

    @Test
    fun restartingADeviceReachesTheCloud() {
        openFrontDoor()
        shell.activity.findViewById<View>(R.id.restart_device).performClick()
        confirm()

        assertTrue(shell.waitFor { cloudDevice("d-0001")?.get("restarts")?.asInt == 1 })
        // the screen tells the restart was asked for
        confirm(R.string.configuration_restart_device_success_title)
    }

    @Test
    fun removingADeviceReachesTheCloudAndLeavesTheList() {
        assertTrue(shell.waitFor { shell.view("Garden") != null })
        shell.tap("Garden")
        assertTrue(shell.waitFor { shell.fragment<DeviceConfigFragment>() != null })
        shell.activity.findViewById<View>(R.id.remove_device_button).performClick()
        confirm()

        assertTrue(shell.waitFor { cloudDevice("d-0002") == null })
        // the success dialog's OK leads back to the list, which no longer shows the device
        confirm(R.string.configuration_remove_device_success_title)
        assertTrue(shell.waitFor { shell.fragment<DeviceConfigFragment>() == null && shell.view("Front door") != null && shell.view("Garden") == null })
    }

    @Test
    fun recordingToTheSdCardIsShownAndChangedOnTheStorageService() {
        openFrontDoor()
        val storage = { shell.activity.findViewById<TextView>(R.id.recordings_value).text.toString() }
        assertTrue(shell.waitFor { storage() == shell.activity.getString(R.string.configuration_storage_destination_sd_card_sub_title) })
        assertEquals(shell.activity.getString(R.string.configuration_recording_retention_days, 30),
            shell.activity.findViewById<TextView>(R.id.retention_value).text.toString())

        // a person's tap on the continuous recording switch
        val switch = shell.activity.findViewById<View>(R.id.recording_rule_continuous_toggle).findViewById<View>(R.id.toggle_cell_switch)
        assertTrue(shell.waitFor { switch.isEnabled })
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))

        val continuous = {
            Stubs.cloud.state.getAsJsonObject("storage").getAsJsonObject("d-0001").getAsJsonObject("sdCardStorage")
                .getAsJsonArray("sources")[0].asJsonObject.getAsJsonObject("continuousSettings").get("isEnabled").asBoolean
        }
        assertTrue(shell.waitFor { continuous() })
    }

    /** A device with two video sources: a rename of its second source renames that source, not the first. */
    @Test
    fun renamingTheSecondVideoSourceRenamesThatSource() {
        val dao = CompanionDatabase.getInstance().videoSourceDataDao()
        val sources = { runBlocking(Dispatchers.IO) { dao.getSynchronously("d-0001").sortedBy { it.videoSource } } }
        assertTrue(shell.waitFor { sources().size == 1 })
        val first = sources().single()
        runBlocking(Dispatchers.IO) { dao.insert(first.copy(id = "d-0001:1", videoSource = 1, name = "Front door 2", sortOrder = 1)) }
        runBlocking(Dispatchers.IO) {
            NameMutationStrategyFactory().from(NameMutationInstruction("Porch", ConfigurationType.VIDEO_SOURCE, "d-0001", 1, "a1e4-site1", "2b7d0c11-org1"))
                .execute("Porch")
        }
        assertEquals(listOf(first.name, "Porch"), sources().map { it.name })
    }

    /** A source recording continuously only (no motion settings) still shows its storage. */
    @Test
    fun continuousOnlyRecordingShowsItsStorage() {
        Stubs.cloud.state.getAsJsonObject("storage").getAsJsonObject("d-0001").getAsJsonObject("sdCardStorage")
            .getAsJsonArray("sources")[0].asJsonObject.remove("motionSettings")
        openFrontDoor()
        assertTrue(shell.waitFor { shell.activity.findViewById<TextView>(R.id.recordings_value).text.toString() ==
            shell.activity.getString(R.string.configuration_storage_destination_sd_card_sub_title) })
    }
}
