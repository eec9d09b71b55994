/*
 * Checks PTZ behaviour against a fake Camera communicator that records every command as a string,
 * so assertions compare plain text. The tests cover whether a tap on PtzView centres the camera,
 * how PtzPresetsViewModel handles an empty presets answer, and what happens to a presets fragment
 * when its activity is recreated.
 */
package com.dortedex.lib.ptz

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import com.dortedex.lib.ptz.communication.PtzCommunicator
import com.dortedex.lib.ptz.communication.PtzModeCommunicator
import com.dortedex.lib.ptz.communication.PtzPreset
import com.dortedex.lib.ptz.communication.commands.PtzCenterCommand
import com.dortedex.lib.ptz.communication.commands.PtzZoomCommand
import com.dortedex.lib.ptz.presets.PtzPresetsFragment
import com.dortedex.lib.ptz.presets.PtzPresetsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * PTZ rules the app-level LivePtzTest doesn't take: a tap on the PTZ view centres the camera only over playing
 * video; a camera answering no presets shows the failure.
 */
@RunWith(RobolectricTestRunner::class)
class PtzControlTest {

    /**
     * Answers presets from the list it is given and records each command in call order.
     */
    private class Camera(private val presets: List<PtzPreset>) : PtzCommunicator {
        val commands = mutableListOf<String>()
        override fun executePtzCenterCommand(ptzCenterCommand: PtzCenterCommand) {
            // Records the tap point and the view size, so a test sees the point in view pixels
            // together with the size it is measured against.
            commands += "center ${ptzCenterCommand.point.x},${ptzCenterCommand.point.y} of ${ptzCenterCommand.size}"
        }
        override fun executePtzZoomCommand(ptzZoomCommand: PtzZoomCommand) {
            commands += "zoom ${ptzZoomCommand.scale}"
        }
        override fun executePtzGoToPresetCommand(ptzPreset: PtzPreset) {
            commands += "preset ${ptzPreset.number}"
        }
        override fun executePtzGetPresets(): List<PtzPreset> = presets
    }

    /**
     * A down and an up 50 ms apart at the same spot form a tap. The looper is then advanced past
     * the double-tap timeout plus 100 ms, so any single-tap handling that waits for that timeout
     * has run before the caller checks.
     */
    private fun tap(view: PtzView, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100L))
    }

    @Test
    fun tapCentresTheCameraOnlyWhileTheVideoPlays() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val camera = Camera(emptyList())
        val view = PtzView(activity).apply {
            // Runs each command on the calling thread, so camera.commands is filled before the
            // assertion with no waiting.
            commandExecutor = java.util.concurrent.Executor { it.run() }
            setPtzCommunicator(camera)
            // The layout gives the view a 640x360 size to send with the centre command.
            layout(0, 0, 640, 360)
        }

        tap(view, 100f, 50f)
        // Before setControlViewActive(true), the tap sends nothing.
        assertTrue(camera.commands.isEmpty())

        view.setControlViewActive(true)
        tap(view, 100f, 50f)
        // The same tap now sends one centre command with the tap coordinates and the view's size.
        assertEquals(listOf("center 100,50 of 640x360"), camera.commands)
    }

    @Test
    fun aCameraAnsweringNoPresetsShowsTheFailure() {
        val modes = object : PtzModeCommunicator {
            override fun getInitialPtzModeState() = true
            override fun onPtzModeChanged(isEnabled: Boolean) {}
        }
        // Unconfined runs the fetch inline, so both flags are already set when fetchPresets
        // returns.
        val scope = CoroutineScope(Dispatchers.Unconfined + Job())
        val none = PtzPresetsViewModel(Camera(emptyList()), modes, scope, Dispatchers.Unconfined)
        none.fetchPresets()
        // An empty presets list counts as a failed fetch, not only as having no presets.
        assertTrue(none.hasFailedToFetchPresets.get())
        assertFalse(none.hasPresets.get())
    }

    @Test
    fun aPresetsPanelTheSystemRecreatesClosesInsteadOfCrashing() {
        val modes = object : PtzModeCommunicator {
            override fun getInitialPtzModeState() = true
            override fun onPtzModeChanged(isEnabled: Boolean) {}
        }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PtzPresetsFragment.newInstance(Camera(emptyList()), modes), "PTZ_PRESETS_FRAGMENT")
            .addToBackStack("PTZ_PRESETS_FRAGMENT").commit()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val fragments = controller.get().supportFragmentManager
        assertNull(fragments.findFragmentByTag("PTZ_PRESETS_FRAGMENT"))
        // The back stack is empty as well, so back has no entry left for the closed panel.
        assertEquals(0, fragments.backStackEntryCount)
    }
}
