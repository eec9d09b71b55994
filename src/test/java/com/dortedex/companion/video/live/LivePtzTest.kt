/*
 * Opens the live screen of a camera whose stub head has two presets and exercises the presets
 * panel. The test waits for the current site to list devices. It launches LiveActivity through
 * startActivityAsLatest and builds the activity from the recorded intent. It then opens the panel
 * fragment, checks the list order and picks the second preset so the stub head moves to it. Last,
 * it flips the PTZ mode switch and checks both the stored preference and the hidden controls.
 * tearDown clears the proxy property, destroys the activity if it was built, and stops the shell.
 */
package com.dortedex.companion.video.live

import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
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
import org.robolectric.android.controller.ActivityController

/** The live screen of a PTZ camera, as the multiview opens it (LiveActivity.startActivityAsLatest). */
@RunWith(RobolectricTestRunner::class)
class LivePtzTest {

    private lateinit var shell: Shell
    private lateinit var live: ActivityController<LiveActivity>

    @After
    fun tearDown() {
        // This is cleared so the proxy target set by the test does not leak into later tests in
        // the same JVM.
        System.clearProperty("mobileproxy.target")
        // This uses runCatching because live is still uninitialized if the test failed before
        // building the activity.
        runCatching { live.pause().stop().destroy() }
        shell.stop()
    }

    /** The presets button lists the camera's presets, a chosen one turns the camera there, and the panel's switch turns the PTZ controls off. */
    @Test
    fun presetsOfThePtzCameraAreListedAndTheChosenOneTurnsIt() {
        System.setProperty("mobileproxy.target", "${Listener.outside.hostAddress}:80")
        Stubs.start()
        // sortedMapOf keeps the presets in key order, and the list below is expected in that same
        // order: Gate, then Drive.
        val head = Camera.Ptz(presets = sortedMapOf(1 to Camera.Preset("Gate", 40.0, -10.0, 1), 2 to Camera.Preset("Drive", -75.0, -20.0, 400)))
        Stubs.camera.ptz = head
        shell = Shell()
        check(shell.waitFor(30000) { CurrentSiteManager.instance().currentSiteLiveData.value?.devices?.isNotEmpty() == true })
        val device = CurrentSiteManager.instance().currentSiteLiveData.value!!.devices
            .flatMap { it.toCompanionDevices() }.single { it.serialNumber == "ACCC8E000001" }
        LiveActivity.startActivityAsLatest(shell.activity, device)
        // startActivityAsLatest only records an intent on the shell activity, so Robolectric
        // builds LiveActivity from nextStartedActivity and drives it through setup().
        live = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(shell.activity).nextStartedActivity).setup()
        val activity = live.get()
        val menu = activity.binding.liveBottomToolbar.bottomToolbar.menu
        assertTrue(shell.waitFor(30000) { menu.findItem(R.id.video_ptz_presets_action_button).isVisible })

        menu.performIdentifierAction(R.id.video_ptz_presets_action_button, 0)
        // This lets the main looper run for 300 ms so the presets fragment is attached before it
        // is looked up by tag.
        shell.settle(300)
        val panel = activity.supportFragmentManager.findFragmentByTag("PTZ_PRESETS_FRAGMENT")!!.requireView()
        val list = panel.findViewById<ListView>(R.id.list)
        assertTrue(shell.waitFor(30000) { list.adapter.count == 2 })
        assertEquals(listOf("Gate", "Drive"), (0 until 2).map { list.adapter.getItem(it) })

        // PTZ mode is on unless turned off: the PTZ controls lie over the video.
        val mode = panel.findViewById<CompoundButton>(R.id.ptz_mode_switch)
        val controls = activity.findViewById<View>(R.id.ptz_view)
        assertTrue(shell.waitFor { mode.isChecked && controls.visibility == View.VISIBLE })

        // Position 1 is Drive, so the wait expects the stub head to reach Drive's pan of -75.0,
        // tilt of -20.0 and zoom of 400.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        assertTrue(shell.waitFor(30000) { head.pan == -75.0 && head.tilt == -20.0 && head.zoom == 400 })

        mode.performClick()
        // This is read right after the click, without waiting, so the switch is expected to store
        // the preference at once.
        assertFalse(UserPreferences(activity).ptzMode)
        assertTrue(shell.waitFor { controls.visibility == View.GONE })
    }
}
