package com.dortedex.companion

import android.content.Context
import androidx.core.content.edit
import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.lib.security.PrefsHelper

internal class AnalyticsPreferences private constructor(context: Context) :
    PrefsHelper(context, ANALYTICS_PREFS_NAME) {

    /**
     * Records that the user role has been logged for this site.
     */
    fun setHasLoggedUserRoleForSite(site: CompanionFolder) {
        prefs.edit {
            // The site id is the key, giving one flag per site in this file.
            putBoolean(site.id, true)
        }
    }

    /**
     * Returns whether or not the user role has been logged for this site.
     */
    fun getHasLoggedUserRoleForSite(site: CompanionFolder): Boolean {
        // A site that was never recorded reads as false.
        return prefs.getBoolean(site.id, false)
    }

    companion object {
        private const val ANALYTICS_PREFS_NAME = "analytics_prefs_file"

        /**
         * The getter creates the instance from the application context on first use. The setter
         * replaces the instance that later getters return.
         */
        var instance: AnalyticsPreferences
            get() = AnalyticsPreferencesSingletonHolder.getInstance(CompanionApplication.context)
            set(analyticsPreferences) {
                AnalyticsPreferencesSingletonHolder.setInstance(analyticsPreferences)
            }

        // NOT strictly a singleton, as setInstance(AnalyticsPreferences) allows replacing the instance.
        private object AnalyticsPreferencesSingletonHolder :
            OneParamSingletonHolder<AnalyticsPreferences, Context>(::AnalyticsPreferences)
    }
}
