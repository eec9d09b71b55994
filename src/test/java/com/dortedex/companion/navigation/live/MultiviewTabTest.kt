package com.dortedex.companion.navigation.live

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dortedex.companion.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.navigation.SiteCameras
import com.dortedex.companion.video.live.LiveActivity
import com.dortedex.lib.multiview.Multiview
import com.dortedex.lib.multiview.MultiviewLayoutManager
import com.dortedex.lib.multiview.selector.LayoutSelectorView
import com.dortedex.stubs.Stubs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The multiview tab of the navigation shell on the data file's site (House: Front door and Garden), its cameras reachable. */
@RunWith(RobolectricTestRunner::class)
class MultiviewTabTest {
    private val shell = SiteCameras.start(decoder = true).let { Shell() }

    @After
    fun stop() = SiteCameras.stop(shell)

    private val grid: Multiview get() = shell.activity.findViewById(R.id.multiview)

    private fun name(cell: View): String? = when (cell) {
        is TextView -> cell.text?.toString()?.takeIf { it.isNotEmpty() && cell.isShown }
        is ViewGroup -> (0 until cell.childCount).firstNotNullOfOrNull { name(cell.getChildAt(it)) }
        else -> null
    }

    /** The camera names of the grid's laid-out cells, in order. */
    private fun cells(): List<String> = (0 until grid.childCount).mapNotNull { name(grid.getChildAt(it)) }

    private fun showsCameras(vararg names: String) = shell.waitFor { cells().containsAll(names.toList()) }

    private fun cell(name: String): View = (0 until grid.childCount).map { grid.getChildAt(it) }.first { name(it) == name }

    /** The grid shows the site's cameras, a cell playing its camera's live stream; a one-camera layout chosen in the selector pages them one by one; back closes the selector. */
    @Test
    fun gridShowsTheSiteCamerasAndPagesByTheChosenLayout() {
        assertTrue(cells().toString(), showsCameras("Front door", "Garden"))
        assertTrue(shell.waitFor(30000) { Stubs.camera.streams.any { it["device"] == "ACCC8E000001" } })
        // the status over the video (the retry countdown while the stream fails) makes way once the stream plays
        assertTrue(shell.waitFor(30000) { cell("Front door").findViewById<View>(com.dortedex.lib.multiview.R.id.status_layout).visibility == View.INVISIBLE })
        shell.tap("Multiview layout action")
        val selector = shell.activity.findViewById<LayoutSelectorView>(com.dortedex.lib.multiview.R.id.layout_selector_view)
        // portrait starts at one column of three rows: two rows fewer leave one camera a page
        repeat(2) { selector.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP)) }
        selector.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        shell.settle(500)
        assertEquals(1, (grid.layoutManager as MultiviewLayoutManager).spanCount)
        assertTrue(cells().toString(), shell.waitFor { cells().first() == "Front door" })
        grid.scrollToPosition(1)
        assertTrue(cells().toString(), shell.waitFor { cells().contains("Garden") })
        // a touch user's back closes the selector (the window in touch mode, as a finger's touch leaves it)
        shell.activity.window.decorView.viewRootImpl.touchModeChanged(true)
        shell.tap("Multiview layout action")
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { shell.activity.window.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        shell.settle(500)
        assertEquals(null, shell.activity.findViewById<View>(com.dortedex.lib.multiview.R.id.layout_selector_view))
    }

    /** Tapping a connected camera's cell opens its live view. */
    @Test
    fun tappingACameraOpensItsLiveView() {
        assertTrue(showsCameras("Garden"))
        // a touch on a cell lands on the overlay above its stream
        cell("Garden").findViewById<View>(com.dortedex.lib.multiview.R.id.stream_view_overlay).performClick()
        shell.settle(500)
        val started = shadowOf(shell.activity).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, started.component?.className)
    }

    /** Pulling the grid down reloads the site from the cloud: a camera renamed there shows its new name. */
    @Test
    fun pullToRefreshReloadsTheSite() {
        assertTrue(showsCameras("Garden"))
        synchronized(Stubs.cloud) {
            Stubs.cloud.state.getAsJsonArray("devices").map { it.asJsonObject }.first { it.get("id").asString == "d-0002" }
                .addProperty("name", "Back garden")
        }
        val swipe = shell.activity.findViewById<SwipeRefreshLayout>(R.id.swipe_to_refresh_layout_multiview)
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        assertTrue(cells().toString(), shell.waitFor { cells().contains("Back garden") })
    }

    /** The toolbar's arm/disarm action opens the site's state; switching it off disarms the site's schedules in the cloud. */
    @Test
    fun armDisarmSwitchDisarmsTheSite() {
        // the action's icon has no label (an empty description)
        assertTrue(shell.texts().toString(), shell.waitFor { armDisarmAction() != null })
        armDisarmAction()!!.let { icon ->
            var node: SemanticsNode? = icon
            while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node!!.config[SemanticsActions.OnClick].action!!.invoke()
        }
        shell.settle(500)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().contains("Arm disarm armed") })
        // the switch beside the label
        shell.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        shell.settle(500)
        assertTrue(shell.texts().toString(), shell.waitFor { shell.texts().contains("Arm disarm disarmed") })
        val schedule = synchronized(Stubs.cloud) { Stubs.cloud.state.getAsJsonArray("metadataEventSchedules")[0].asJsonObject }
        assertEquals("disabled", schedule.get("status").asString)
    }

    private fun armDisarmAction() = shell.nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
}
