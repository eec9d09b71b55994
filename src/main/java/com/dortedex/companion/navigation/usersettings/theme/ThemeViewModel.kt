/*
 * Connects the theme picker screen to the stored user preference and to AppCompat's app-wide night
 * mode. The stored preference flow is mapped to the screen's Theme and held as a StateFlow. A
 * selection is converted back, saved, then applied with setDefaultNightMode in one coroutine. Two
 * private extensions translate between the screen's Theme and the stored SettableTheme.
 */
package com.dortedex.companion.navigation.usersettings.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreenViewModelInterface
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreenViewModelInterface.Theme
import com.dortedex.companion.user.UserPreferencesDataStore
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ThemeViewModel(private val userPreferencesDataStore: UserPreferencesDataStore = UserPreferencesDataStore.instance) :
    ViewModel(), ThemeSelectionScreenViewModelInterface {
    /**
     * Eagerly starts collecting at construction, so readers see System until the data store emits
     * its first stored value.
     */
    override val selectedTheme: StateFlow<Theme> =
        userPreferencesDataStore.getThemePreference()
            .map {
                it.toTheme()
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = Theme.System
            )

    override fun onThemeSelected(theme: Theme) {
        viewModelScope.launch {
            AxisLog.d("User selected a new theme: $theme")
            // Converted once so the same SettableTheme is both saved and turned into the
            // night-mode value.
            val settableTheme = theme.toSettableTheme()
            userPreferencesDataStore.setThemePreference(settableTheme)
            // Runs only after setThemePreference returns, so a throwing write ends the coroutine
            // before the night mode changes.
            AppCompatDelegate
                .setDefaultNightMode(
                    com.dortedex.companion.navigation.usersettings.theme.Theme.toAppCompatDelegateValue(
                        settableTheme
                    )
                )
        }
    }
}

private fun com.dortedex.companion.navigation.usersettings.theme.Theme.SettableTheme.toTheme(): Theme =
    when (this) {
        com.dortedex.companion.navigation.usersettings.theme.Theme.Dark -> Theme.Dark
        com.dortedex.companion.navigation.usersettings.theme.Theme.Light -> Theme.Light
        com.dortedex.companion.navigation.usersettings.theme.Theme.System -> Theme.System
    }

/**
 * Inverse of toTheme; both must stay paired so a saved selection reads back as the same screen
 * Theme.
 */
private fun Theme.toSettableTheme(): com.dortedex.companion.navigation.usersettings.theme.Theme.SettableTheme =
    when (this) {
        Theme.Dark -> com.dortedex.companion.navigation.usersettings.theme.Theme.Dark
        Theme.Light -> com.dortedex.companion.navigation.usersettings.theme.Theme.Light
        Theme.System -> com.dortedex.companion.navigation.usersettings.theme.Theme.System
    }
