/*
 * Stores the current site id under one key in the preferences provided by PrefsHelper.
 */
package com.dortedex.companion.navigation.sites

import android.content.Context

import androidx.core.content.edit

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.security.PrefsHelper

class CurrentSitePreferences(context: Context) : PrefsHelper(context, "current_site_prefs") {
    private companion object {
        private const val PREFS_NAME = "current_site_prefs"

        private const val SITE_ID = "siteId"
    }

    /**
     * Reads return null when nothing is stored; assigning null removes the key, and every write is
     * logged at debug level.
     */
    var siteId: String?
        get() = prefs.getString(SITE_ID, null)
        set(siteId) {
            AxisLog.d("Setting new current site id to $siteId")
            prefs.edit {
                putString(SITE_ID, siteId)
            }
        }
}
