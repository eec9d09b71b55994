/*
 * Holds the preferences DataStore for user settings and the two-way mapping between the settable
 * themes and the strings they are stored as.
 */
package com.dortedex.companion.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.dortedex.companion.navigation.usersettings.theme.Theme

/**
 * Declared at top level, so every `Context` reaches the same single DataStore backed by the
 * "user_preferences" file.
 */
private val Context.userPreferences: DataStore<Preferences> by preferencesDataStore(name = "user_preferences")

internal fun Context.getDataStore(): DataStore<Preferences> = userPreferences

private const val LIGHT_VALUE = "LIGHT"
private const val DARK_VALUE = "DARK"
private const val SYSTEM_VALUE = "SYSTEM"

/**
 * These strings are what is written to disk. `toTheme` must match them exactly, or stored themes
 * no longer read back.
 */
internal fun Theme.SettableTheme.prefsValue(): String = when (this) {
    Theme.Light -> LIGHT_VALUE
    Theme.Dark -> DARK_VALUE
    Theme.System -> SYSTEM_VALUE
}

/**
 * Null for a value no theme was stored as.
 */
internal fun String.toTheme(): Theme.SettableTheme? = when (this) {
    LIGHT_VALUE -> Theme.Light
    DARK_VALUE -> Theme.Dark
    SYSTEM_VALUE -> Theme.System
    else -> null
}
