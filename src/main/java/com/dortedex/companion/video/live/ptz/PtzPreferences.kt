package com.dortedex.companion.video.live.ptz

import android.content.Context
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.OneParamSingletonHolder
import com.dortedex.lib.security.PrefsHelper

/**
 * The constructor is private; use getInstance, which returns a single instance built from the
 * application context.
 */
internal class PtzPreferences private constructor(context: Context) : PrefsHelper(context, PTZ_PREFS_NAME) {

    /**
     * Figures out if the PTZ information dialog should show.
     *
     * @return `true` if the dialog should show
     */
    fun shouldShowPtzInfoDialog(): Boolean {
        // Shows only if the stored preference allows it (default true) and the dialog has not yet
        // been shown in this process.
        return prefs.getBoolean(SHOW_PTZ_INFO_DIALOG,
                SHOW_PTZ_DIALOG_SESSION_DEFAULT) && !hasShownPtzDialogThisSession
    }

    /**
     * Persist preference regarding whether to show the PTZ information dialog.
     *
     * @param show Whether to show the PTZ information dialog.
     */
    fun setShowPtzInfoDialogPreference(show: Boolean) {
        prefs.edit().putBoolean(SHOW_PTZ_INFO_DIALOG, show).apply()
    }

    fun setHasShownPtzDialogThisSession(hasShown: Boolean) {
        hasShownPtzDialogThisSession = hasShown
    }

    companion object {

        private const val PTZ_PREFS_NAME = "ptz_prefs"
        private const val SHOW_PTZ_INFO_DIALOG = "show_ptz_info_dialog"
        private const val SHOW_PTZ_DIALOG_SESSION_DEFAULT = true

        /**
         * Not persisted and shared by all instances; it resets only when the process restarts.
         */
        private var hasShownPtzDialogThisSession = false

        fun getInstance(): PtzPreferences = PtzPreferencesSingletonHolder.getInstance(CompanionApplication.context)

        private object PtzPreferencesSingletonHolder : OneParamSingletonHolder<PtzPreferences, Context>(::PtzPreferences)
    }
}
