/*
 * Adds LayoutSelectorFragment to a Robolectric AppCompatActivity and drives its LayoutSelectorView
 * with key events. Whatever the ChangeLayoutListener hears is recorded as strings, so a whole
 * sequence is compared in one assertion. Layouts are written as portrait columns x rows by
 * portrait(). Other tests check that the selector leaves the back key unhandled, and that
 * MultiviewLayoutManager's span count follows the config and the paging orientation.
 */
package com.dortedex.lib.multiview

import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.dortedex.lib.multiview.selector.LayoutSelectorConfig
import com.dortedex.lib.multiview.selector.LayoutSelectorFragment
import com.dortedex.lib.multiview.selector.LayoutSelectorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The layout selector as the multiview screen opens it (a LayoutSelectorConfig argument, a
 * change listener), and the grid layout manager paging the cells by the chosen layout.
 */
@RunWith(RobolectricTestRunner::class)
class MultiviewLayoutSelectionTest {

    /**
     * JUnit 4 builds a new test class instance for each test, so this list starts empty every
     * time.
     */
    private val events = mutableListOf<String>()

    private val listener = object : LayoutSelectorFragment.ChangeLayoutListener {
        override fun onChangeLayout(multiviewLayoutConfig: MultiviewLayoutConfig) {
            events += "change " + portrait(multiviewLayoutConfig)
        }

        override fun onSaveLayout(multiviewLayoutConfig: MultiviewLayoutConfig) {
            events += "save " + portrait(multiviewLayoutConfig)
        }

        override fun onCancelLayout() {
            events += "cancel"
        }
    }

    /**
     * Only portrait columns and rows reach the events, so landscape values are never compared. For
     * example, MultiviewLayoutConfig(4, 4, 2, 2) prints as "4x4".
     */
    private fun portrait(config: MultiviewLayoutConfig) =
        "${config.getColumns(Configuration.ORIENTATION_PORTRAIT)}x${config.getRows(Configuration.ORIENTATION_PORTRAIT)}"

    @Test
    fun selectorGrowsTheGridWithinTheCellLimitAndReportsSaveAndCancel() {
        // setup() takes the activity through create, start and resume, so it has a content view
        // the fragment can be added to.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val start = MultiviewLayoutConfig(4, 4, 2, 2)
        val fragment = LayoutSelectorFragment.newInstance().apply {
            arguments = Bundle().apply {
                putParcelable(
                    LayoutSelectorFragment.ARGUMENT_LAYOUT_SELECTOR_CONFIG,
                    LayoutSelectorConfig(start, 16, 6, 6, 0xFF3366CC.toInt(), true, android.R.color.black)
                )
            }
            setChangeLayoutListener(listener)
        }
        // commitNow attaches the fragment synchronously, and idling the main looper then runs
        // anything it posted. Only after both steps can the selector view be found.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val selector = fragment.requireView().findViewById<LayoutSelectorView>(R.id.layout_selector_view)

        // 4x4 fills the 16 cells: one more row leaves room for only 3 columns (3x5).
        selector.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        // Fewer rows keep the columns.
        selector.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP))
        // Center saves the layout the arrows left, 3x4, and the listener hears it as "save".
        selector.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val toolbar = fragment.requireView().findViewById<Toolbar>(R.id.layout_selector_toolbar)
        // The toolbar's close item leads to onCancelLayout, recorded as "cancel".
        toolbar.menu.performIdentifierAction(R.id.close, 0)

        // Each arrow key reports a change at once, in the order pressed, and save and cancel come
        // after them.
        assertEquals(listOf("change 3x5", "change 3x4", "save 3x4", "cancel"), events)
        // The caller's config is left as it was; only the listener hears of the choice.
        assertEquals("4x4", portrait(start))
    }

    @Test
    fun selectorGrowsColumnsWhenTheColumnLimitExceedsTheRowLimit() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LayoutSelectorFragment.newInstance().apply {
            arguments = Bundle().apply {
                putParcelable(
                    LayoutSelectorFragment.ARGUMENT_LAYOUT_SELECTOR_CONFIG,
                    LayoutSelectorConfig(MultiviewLayoutConfig(2, 2, 2, 2), 8, 4, 2, 0xFF3366CC.toInt(), true, android.R.color.black)
                )
            }
            setChangeLayoutListener(listener)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val selector = fragment.requireView().findViewById<LayoutSelectorView>(R.id.layout_selector_view)

        // Two rows of four boxes: a third column is on screen in both rows.
        selector.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))

        // Exactly one change: a left press that did nothing would leave events empty, and a press
        // that changed twice would add a second entry.
        assertEquals(listOf("change 3x2"), events)
    }

    @Test
    fun selectorLeavesTheBackKeyToTheActivity() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built directly, with no fragment or config, because only its key handling is checked.
        val selector = LayoutSelectorView(activity, null)
        // A false return means the view did not consume back, so the activity's own back handling
        // runs.
        assertFalse(selector.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
    }

    @Test
    fun layoutManagerSpansFollowTheChosenLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Horizontal paging lays the rows across the scroll direction, vertical paging the columns.
        val horizontal = MultiviewLayoutManager(activity, MultiviewLayoutConfig(2, 3, 4, 1), false)
        // With (2, 3, 4, 1), the horizontal manager has 3 spans and the vertical one has 2.
        assertEquals(3, horizontal.spanCount)
        val vertical = MultiviewLayoutManager(activity, MultiviewLayoutConfig(2, 3, 4, 1), false, GridLayoutManager.VERTICAL)
        assertEquals(2, vertical.spanCount)

        // updateLayout changes the spans of the existing manager: (1, 5, 4, 1) gives 5 without
        // building a new manager.
        horizontal.updateLayout(activity, MultiviewLayoutConfig(1, 5, 4, 1))
        assertEquals(5, horizontal.spanCount)
    }
}
