package com.dortedex.appcomposables.usersettings.themeselect

import androidx.compose.runtime.Immutable
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for the theme selection screen.
 */
interface ThemeSelectionScreenViewModelInterface {

    /**
     * Currently selected theme.
     */
    val selectedTheme: StateFlow<Theme>

    /**
     * Selects a theme.
     *
     * @param theme Selected [Theme].
     */
    fun onThemeSelected(theme: Theme)

    /**
     * Closed set, so a when over Theme needs no else branch; data objects print as their bare
     * name.
     */
    @Immutable
    sealed interface Theme {
        data object Light : Theme
        data object Dark : Theme
        data object System : Theme
    }
}
