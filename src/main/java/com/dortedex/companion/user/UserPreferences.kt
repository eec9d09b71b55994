/*
 * Keeps three on/off user settings in one shared-preferences file, reached through the prefs
 * object inherited from PrefsHelper. Each property reads its key with its own default and writes
 * through an editor with apply, so the in-memory value changes at once and the disk write happens
 * later. Listeners added with addListener hear about changes to any key in the file. Callers can
 * test the changed key against the public KEY_SETTING_PTZ_MODE, while the other keys stay private.
 */
package com.dortedex.companion.user

import android.content.Context
import android.content.SharedPreferences
import com.dortedex.lib.security.PrefsHelper

@Deprecated("Use UserPreferencesDataStore")
class UserPreferences(context: Context) :
    PrefsHelper(context, USER_PREFS_NAME) {

    companion object {
        private const val USER_PREFS_NAME = "user_prefs"
        private const val KEY_SETTING_HIGH_RESOLUTION = "setting_high_resolution"
        const val KEY_SETTING_PTZ_MODE = "setting_ptz_mode"
        private const val KEY_SETTING_STAGING_STATE = "setting_staging_state"
    }

    var useHighResolution: Boolean
        get() = prefs.getBoolean(KEY_SETTING_HIGH_RESOLUTION, false)
        set(value) {
            val prefsEditor: SharedPreferences.Editor = prefs.edit()
            prefsEditor.putBoolean(KEY_SETTING_HIGH_RESOLUTION, value)
            prefsEditor.apply()
        }

    /**
     * Unlike the other two settings, ptzMode reads as true until it has been written.
     */
    var ptzMode: Boolean
        get() = prefs.getBoolean(KEY_SETTING_PTZ_MODE, true)
        set(value) {
            val prefsEditor: SharedPreferences.Editor = prefs.edit()
            prefsEditor.putBoolean(KEY_SETTING_PTZ_MODE, value)
            prefsEditor.apply()
        }

    var stagingState: Boolean
        get() = prefs.getBoolean(KEY_SETTING_STAGING_STATE, false)
        set(value) {
            val prefsEditor: SharedPreferences.Editor = prefs.edit()
            prefsEditor.putBoolean(KEY_SETTING_STAGING_STATE, value)
            prefsEditor.apply()
        }

    /**
     * SharedPreferences keeps registered listeners only weakly, so the caller must hold its own
     * reference and pair this with removeListener.
     */
    fun addListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun removeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }
}
