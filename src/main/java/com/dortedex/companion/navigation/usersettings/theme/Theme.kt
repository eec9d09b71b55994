package com.dortedex.companion.navigation.usersettings.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * The app's day/night theme. Only [SettableTheme]s are chosen and stored; [Unspecified] is what
 * AppCompatDelegate reports before any night mode was set.
 */
sealed interface Theme {

    sealed interface SettableTheme : Theme

    data object Light : SettableTheme
    data object Dark : SettableTheme
    data object System : SettableTheme
    data object Unspecified : Theme

    companion object {
        fun toAppCompatDelegateValue(theme: SettableTheme): Int = when (theme) {
            Light -> AppCompatDelegate.MODE_NIGHT_NO
            Dark -> AppCompatDelegate.MODE_NIGHT_YES
            System -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }

        fun fromAppCompatDelegate(): Theme = when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_NO -> Light
            AppCompatDelegate.MODE_NIGHT_YES -> Dark
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> System
            else -> Unspecified
        }
    }
}
