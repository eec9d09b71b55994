/*
 * Walks a default Shell's bottom navigation, checking that each selected tab becomes the nav
 * controller's current destination. It then taps the site title and waits for the side-panel state
 * machine to reach its right position.
 */
package com.dortedex.companion.navigation

import androidx.lifecycle.ViewModelProvider
import com.dortedex.companion.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The bottom tabs open their destinations (the devices tab lists the current site's devices from the
// cloud), and the site title slides the side panel in.
@RunWith(RobolectricTestRunner::class)
class NavigationShellTest {
    private val shell = Shell()

    @After
    fun stop() = shell.stop()

    @Test
    fun bottomTabsOpenTheirDestinationsAndTheTitleOpensTheSidePanel() {
        val tabs = shell.activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for (id in listOf(R.id.devicesFragment, R.id.eventsFragment, R.id.moreFragment, R.id.multiviewFragment)) {
            tabs.selectedItemId = id
            // Settling for 300 ms lets the navigation transaction run before the destination is
            // read.
            shell.settle(300)
            assertEquals(id, shell.activity.navController.currentDestination?.id)
            // Device names arrive from the cloud after the tab opens, so they are waited for
            // rather than read at once.
            if (id == R.id.devicesFragment) assertTrue(shell.waitFor { shell.view("Front door") != null && shell.view("Garden") != null })
        }

        // The state machine lives in an activity-scoped ViewModel, so this is the same instance
        // the screen drives.
        val machine = ViewModelProvider(shell.activity)[SideAnimationStateMachineHolder::class.java].stateMachine
        assertTrue(shell.waitFor { shell.texts().any { "House" in it } })
        shell.tap("House")
        assertTrue(shell.waitFor { machine.sideAnimatorState.value == Position.Right })
    }
}
