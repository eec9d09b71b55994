/*
 * Stores, in its own shared preferences file, whether the add-user greeting should still be shown.
 * Reads default to true until false is stored.
 */
package com.dortedex.companion.navigation.user.usermanagement

import android.content.Context
import androidx.core.content.edit
import com.dortedex.lib.security.PrefsHelper

class InvitationPreferences(context: Context) : PrefsHelper(context, PREFS_NAME) {

    var showAddUserGreeting: Boolean
        get() = prefs.getBoolean(KEY_SHOW_ADD_USER_GREETING, true)
        set(value) = prefs.edit {
            putBoolean(KEY_SHOW_ADD_USER_GREETING, value)
        }

    companion object {
        private const val PREFS_NAME = "invitation_wizard_prefs"
        private const val KEY_SHOW_ADD_USER_GREETING = "show_add_user_greeting"
    }
}
