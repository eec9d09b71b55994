/*
 * Decides whether the VMD config info dialog should be shown by combining a persisted user
 * preference with an in-memory flag that lasts as long as the process. Instances come from
 * getInstance, which passes the application context to the holder object.
 */
package com.dortedex.companion.recordingarea

import android.content.Context
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.OneParamSingletonHolder
import com.dortedex.lib.security.PrefsHelper

class AdvancedSettingsPrefs private constructor(context: Context) : PrefsHelper(
    context,
    ADVANCED_SETTINGS_PREFS_NAME
) {

    /**
     * True only when the stored preference is true and the session flag is false; a preference
     * never written counts as true, while a stored false gives false whatever the session flag is.
     */
    fun shouldShowVmdConfigInfoDialog(): Boolean =
        prefs.getBoolean(SHOW_VMD_CONFIG_INFO_DIALOG, SHOW_VMD_CONFIG_DIALOG_SESSION_DEFAULT) && !hasShownVmdConfigDialogThisSession

    fun setShowVmdConfigInfoDialogPreference(show: Boolean) {
        prefs.edit().putBoolean(SHOW_VMD_CONFIG_INFO_DIALOG, show).apply()
    }

    fun setHasShownVmdConfigDialogThisSession(hasShown: Boolean) {
        hasShownVmdConfigDialogThisSession = hasShown
    }

    companion object {
        private const val ADVANCED_SETTINGS_PREFS_NAME = "advanced_settings_prefs"
        private const val SHOW_VMD_CONFIG_INFO_DIALOG = "show_vmd_config_info_dialog"
        private const val SHOW_VMD_CONFIG_DIALOG_SESSION_DEFAULT: Boolean = true
        /**
         * Kept in the companion object, so every instance shares it; it is never persisted and is
         * false again in each new process.
         */
        private var hasShownVmdConfigDialogThisSession: Boolean = false

        fun getInstance(): AdvancedSettingsPrefs =
            AdvancedSettingsPreferencesSingletonHolder.getInstance(CompanionApplication.context)

        private object AdvancedSettingsPreferencesSingletonHolder :
            OneParamSingletonHolder<AdvancedSettingsPrefs, Context>(::AdvancedSettingsPrefs)
    }
}
