/*
 * Stores one flag in app-private SharedPreferences recording whether the user has made a mic
 * permission decision. Reads return false until it is written, and writes use apply, so saving
 * happens asynchronously.
 */
package com.dortedex.companion.audio

import android.content.Context
import android.content.SharedPreferences

class MicPermissionPreferences(context: Context) {

    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun isPermissionDecisionMade(): Boolean =
        prefs.getBoolean(PERMISSION_DECISION_KEY, false)

    fun setPermissionDecisionMade(decisionMade: Boolean) =
        prefs.edit().putBoolean(PERMISSION_DECISION_KEY, decisionMade).apply()

    companion object {
        private const val SHARED_PREFERENCES_NAME = "com_dortedex_acc_mic_permission_preferences"
        private const val PERMISSION_DECISION_KEY = "permission_decision"
    }
}
