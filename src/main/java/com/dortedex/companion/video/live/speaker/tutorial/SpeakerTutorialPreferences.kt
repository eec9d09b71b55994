/*
 * Persists the two tutorial flags in the preferences store that PrefsHelper opens under
 * PREFS_NAME. Each property reads its boolean with false as the default. Writes go through the
 * androidx edit block, which applies the change without committing it synchronously.
 */
package com.dortedex.companion.video.live.speaker.tutorial

import android.content.Context

import androidx.core.content.edit

import com.dortedex.lib.security.PrefsHelper

class SpeakerTutorialPreferences(context: Context) :
    PrefsHelper(context, PREFS_NAME) {

    companion object {
        const val PREFS_NAME = "speaker_tutorial_prefs"
        const val KEY_SPEAKER_CALL_OUT = "call_out_seen"
        const val KEY_SPEAKER_SELECTION = "selection_seen"
    }

    /**
     * Defaults to false, so the call-out hint counts as unseen until a confirmation sets it.
     */
    var userHasSeenCallOutTutorial: Boolean
        get() = prefs.getBoolean(KEY_SPEAKER_CALL_OUT, false)
        set(hasSeen) {
            prefs.edit {
                putBoolean(KEY_SPEAKER_CALL_OUT, hasSeen)
            }
        }

    var userHasSeenSelectionTutorial: Boolean
        get() = prefs.getBoolean(KEY_SPEAKER_SELECTION, false)
        set(hasSeen) {
            prefs.edit {
                putBoolean(KEY_SPEAKER_SELECTION, hasSeen)
            }
        }
}
