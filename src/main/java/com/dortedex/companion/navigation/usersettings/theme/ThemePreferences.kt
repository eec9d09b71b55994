/*
 * Stores the chosen theme in a preferences file and mirrors it in a state flow for observers.
 * Reads map the stored string back to a theme, and a missing or unknown value falls back to
 * System. Writes update the flow first, then persist the choice and log it.
 */
package com.dortedex.companion.navigation.usersettings.theme

import android.content.Context

import androidx.core.content.edit

import com.dortedex.companion.CompanionApplication
import com.dortedex.lib.security.PrefsHelper

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ThemePreferences(context: Context = CompanionApplication.context) : PrefsHelper(context, PREFS_NAME) {

    companion object {
        private const val PREFS_NAME = "theme_prefs_file"
        private const val KEY_THEME = "theme"
        private const val LIGHT_VALUE = "LIGHT"
        private const val SYSTEM_VALUE = "SYSTEM"
        private const val DARK_VALUE = "DARK"
    }

    /**
     * The flow is seeded from the stored value when the object is created. After that it changes
     * only through the theme setter, not through edits made to the file elsewhere.
     */
    private val _observableTheme: MutableStateFlow<Theme.SettableTheme> = MutableStateFlow(theme)
    val observableTheme: StateFlow<Theme.SettableTheme> = _observableTheme

    var theme: Theme.SettableTheme
        get() = from(prefs.getString(KEY_THEME, null))
        set(value) {
            _observableTheme.value = value
            prefs.edit {
                putString(KEY_THEME, value.toPersistable())
            }
            AnalyticsTheme.logThemeSelected(value)
        }


    private fun from(persistedTheme: String?): Theme.SettableTheme {
        return when (persistedTheme) {
            LIGHT_VALUE -> Theme.Light
            DARK_VALUE -> Theme.Dark
            else -> Theme.System
        }
    }

    private fun Theme.SettableTheme.toPersistable(): String {
        return when (this) {
            Theme.Light -> LIGHT_VALUE
            Theme.Dark -> DARK_VALUE
            is Theme.System -> SYSTEM_VALUE
        }
    }

}
