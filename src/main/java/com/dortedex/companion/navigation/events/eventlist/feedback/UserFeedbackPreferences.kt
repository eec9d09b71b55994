/*
 * Records, in a private preferences file, the time in milliseconds each feedback dialog was last
 * shown. A stored value above zero means that dialog counts as shown.
 */
package com.dortedex.companion.navigation.events.eventlist.feedback

import android.content.Context
import android.content.SharedPreferences

import com.dortedex.companion.CompanionApplication

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Used for keeping track of when user feedback has been shown
 */
object UserFeedbackPreferences {

    private const val USER_FEEDBACK_PREFS_NAME = "user_feedback_prefs"

    private val prefs: SharedPreferences
        get() = CompanionApplication.context!!
            .getSharedPreferences(USER_FEEDBACK_PREFS_NAME, Context.MODE_PRIVATE)

    suspend fun hasShowedUserFeedback(userFeedbackKey: UserFeedbackKey) = withContext(Dispatchers.IO) {
        // A missing key reads as 0, so that dialog counts as not yet shown.
        prefs.getLong(userFeedbackKey.sharedPrefsKey, 0L) > 0L
    }

    /**
     * Overwrites any earlier time with the current one.
     */
    fun showedFeedbackDialog(userFeedbackKey: UserFeedbackKey) {
        prefs.edit()
            .putLong(userFeedbackKey.sharedPrefsKey, System.currentTimeMillis())
            .apply()
    }

    enum class UserFeedbackKey(val sharedPrefsKey: String) {
        EVENT_LIST("event_list_feedback_last_shown")
    }

    /**
     * Clears every key in this file, so every feedback dialog counts as not shown again.
     */
    fun reset() {
        prefs.edit().clear().apply()
    }
}
