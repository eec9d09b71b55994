/*
 * Drives the real ThemeSelectionScreen inside AppTheme and checks the background colour AppTheme
 * picks as the selection goes Light, Dark, Light. The content turns the selected theme into the
 * night bits of a copied configuration and provides it to AppTheme. It also records
 * MaterialTheme's background on each composition for the assertions.
 */
package com.dortedex.appcomposables

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.backgroundDark
import com.dortedex.appcomposables.theme.backgroundLight
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreen
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreenViewModelInterface
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreenViewModelInterface.Theme
import com.dortedex.strings.R
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Picking Dark or Light on the theme screen turns AppTheme's colours dark or light. */
@RunWith(RobolectricTestRunner::class)
class AppThemeSwitchTest {

    /**
     * An empty compose rule owns no activity; it finds the composition of whichever activity sets
     * content, here the one Robolectric builds.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    /** Stands in for ThemeViewModel: the chosen theme becomes the night mode of the configuration. */
    private class Selection : ThemeSelectionScreenViewModelInterface {
        // Starts at Light, so the first assertion expects backgroundLight.
        override val selectedTheme = MutableStateFlow<Theme>(Theme.Light)
        override fun onThemeSelected(theme: Theme) {
            selectedTheme.value = theme
        }
    }

    @Test
    fun selectingDarkThenLightSwitchesTheColourScheme() {
        val selection = Selection()
        // Written from inside the composition, so it holds the value from the latest
        // recomposition.
        var background = Color.Unspecified
        // the manifest Robolectric reads has no ComponentActivity, so the activity is built directly
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            val theme by selection.selectedTheme.collectAsState()
            // Copying the current configuration keeps every other field; only the night bits
            // change.
            val configuration = Configuration(LocalConfiguration.current).apply {
                val night = if (theme == Theme.Dark) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
                // Clears the night bits with the mask's inverse, then sets the chosen ones:
                // UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_NO with Dark selected becomes
                // UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES.
                uiMode = night or (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
            }
            // AppTheme and everything under it read this configuration instead of the activity's.
            CompositionLocalProvider(LocalConfiguration provides configuration) {
                AppTheme {
                    background = MaterialTheme.colorScheme.background
                    ThemeSelectionScreen(viewModel = selection, onCloseClicked = {})
                }
            }
        }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Finds the clickable node beside the label text; the unmerged tree keeps the label and
        // the clickable node apart, so they can be siblings.
        fun radioOf(name: Int) = rule.onNode(hasClickAction() and hasAnySibling(hasText(context.getString(name))), useUnmergedTree = true)

        rule.waitForIdle()
        assertEquals(backgroundLight, background)

        // The click goes through onThemeSelected to the flow, whose new value recomposes the
        // content with night mode on.
        radioOf(R.string.theme_dark).performClick()
        rule.waitForIdle()
        assertEquals(Theme.Dark, selection.selectedTheme.value)
        assertEquals(backgroundDark, background)

        radioOf(R.string.theme_light).performClick()
        rule.waitForIdle()
        assertEquals(backgroundLight, background)
    }
}
