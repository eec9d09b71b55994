/*
 * Stores two installation wizard flags in a named preferences file reached through PrefsHelper's
 * prefs. Each getter reads the stored value on every access, and each setter writes one key
 * through the androidx edit helper, which applies the change without committing synchronously.
 */
package com.dortedex.companion.installation

import android.content.Context

import androidx.core.content.edit

import com.dortedex.lib.security.PrefsHelper

class InstallationPreferences(context: Context) : PrefsHelper(context, PREFS_NAME) {

    /**
     * Defaults to true until a value has been written; a later write replaces it.
     */
    var autoSelectDevices: Boolean
        get() {
            return prefs.getBoolean(KEY_AUTO_SELECT_DISCOVERED_DEVICES, true)
        }
        set(autoSelect) {
            prefs.edit {
                putBoolean(KEY_AUTO_SELECT_DISCOVERED_DEVICES, autoSelect)
            }
        }

    /**
     * Also defaults to true when unset.
     */
    var showSiteInstallationGreeting: Boolean
        get() {
            return prefs.getBoolean(KEY_SHOW_SITE_GREETING, true)
        }
        set(show) {
            prefs.edit {
                putBoolean(KEY_SHOW_SITE_GREETING, show)
            }
        }

    companion object {
        private const val PREFS_NAME = "installation_wizard_prefs"
        private const val KEY_AUTO_SELECT_DISCOVERED_DEVICES = "auto_select_discovered_devices"
        private const val KEY_SHOW_SITE_GREETING = "show_site_installation_greeting"
    }
}
