/*
 * Checks that the diagnostics switch on the More tab flips both the stored privacy choice and the
 * analytics flag, first off and then back on. The toggle helper finds the switch through Compose
 * semantics rather than views, starting from the row's title text.
 */
package com.dortedex.companion.privacy

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dortedex.appcomposables.R
import com.dortedex.companion.navigation.Shell
import com.dortedex.lib.analytics.DataAnalyticsManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Privacy: the diagnostics and usage switch of the More tab stores the user's choice and turns analytics
 * off and on with it.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyOptInTest {

    /** Taps the switch in the row that shows [title]. */
    private fun Shell.toggle(title: String) {
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // Takes the last semantics node whose Text equals the title. The loop then climbs parents
        // until a subtree holds a node with a ToggleableState, which is the row's switch. If no
        // ancestor has one, row ends up null and the !! below throws.
        var row: SemanticsNode? = nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == title } == true }
        while (row != null && row.all().none { it.config.contains(SemanticsProperties.ToggleableState) }) row = row.parent
        val switch = row!!.all().first { it.config.contains(SemanticsProperties.ToggleableState) }
        // Invokes the semantic click action directly rather than sending a touch. The settle then
        // lets the stored choice and the analytics flag update before the asserts.
        switch.config[SemanticsActions.OnClick].action!!.invoke()
        settle(500)
    }

    @Test
    fun theDiagnosticsSwitchStoresTheChoiceAndFollowsItWithAnalytics() {
        val shell = Shell()
        try {
            // Collection is allowed until the user says otherwise.
            assertTrue(PrivacyPreferences.isDataCollectionAllowed())
            // Reaches the More tab by clicking the view with id moreFragment.
            shell.activity.findViewById<View>(com.dortedex.companion.R.id.moreFragment).performClick()
            val diagnostics = shell.activity.getString(R.string.user_tab_diagnostics_and_usage_preference)
            assertTrue(shell.waitFor { shell.texts().any { it.contains(diagnostics) } })

            shell.toggle(diagnostics)
            assertFalse(PrivacyPreferences.isDataCollectionAllowed())
            assertFalse(DataAnalyticsManager.isAnalyticsEnabled)

            shell.toggle(diagnostics)
            assertTrue(PrivacyPreferences.isDataCollectionAllowed())
            assertTrue(DataAnalyticsManager.isAnalyticsEnabled)
        } finally {
            shell.stop()
        }
    }
}
