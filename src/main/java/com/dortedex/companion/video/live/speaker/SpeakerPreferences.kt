package com.dortedex.companion.video.live.speaker

import android.content.Context
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.security.PrefsHelper

/**
 * Allows to set and get user speaker preference value per site.
 *
 */
class SpeakerPreferences(context: Context) : PrefsHelper(context, PREFS_NAME) {

    companion object {
        private const val PREFS_NAME = "speaker_settings_prefs"

        /**
         * The site id is appended to this prefix, so each site keeps its own selection. For
         * example, site "abc" is stored under "current_selected_speaker_id_for_site_abc".
         */
        private const val KEY_CURRENT_SELECTED_SPEAKER_ID = "current_selected_speaker_id_for_site_"
    }

    /**
     * @param siteId identifies a site.
     * @return device id of the current selected speaker. null if there's no current selected
     * speaker for the [siteId].
     */
    fun getSelectedSpeaker(siteId: String?): String? {
        // Without a site id there is no key to look up, so no selection is reported.
        if (siteId == null) {
            AxisLog.d("Site id not available, cannot get selected speaker.")
            return null
        }

        return prefs.getString("$KEY_CURRENT_SELECTED_SPEAKER_ID$siteId", null)
    }

    /**
     * Store the new selected speaker for the site [siteId].
     *
     * @param deviceId current selected speaker.
     * @param siteId identifies a site.
     */
    fun setSelectedSpeaker(deviceId: String?, siteId: String?) {
        if (siteId == null) {
            AxisLog.d("Site id not available, cannot set selected speaker.")
            return
        }

        // A null device id is ignored rather than clearing the stored value, so the previously
        // selected speaker stays selected for the site.
        if (deviceId == null) {
            AxisLog.d("Device id not available, cannot set selected speaker.")
            return
        }

        AxisLog.d("Updating speaker prefs with selected device $deviceId for site $siteId")
        val editor = prefs.edit()
        editor.putString("$KEY_CURRENT_SELECTED_SPEAKER_ID$siteId", deviceId)
        editor.apply()
    }
}
