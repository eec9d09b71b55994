/*
 * Reads, without ever writing, a push token kept in a named preferences store set up by the
 * PrefsHelper base.
 */
package com.dortedex.companion.notifications.remote

import android.content.Context
import com.dortedex.lib.security.PrefsHelper

@Deprecated("Use the new FCMTokenDataStore instead.")
class FcmTokenPreferences(context: Context) : PrefsHelper(context, PREFS_NAME) {

    /**
     * Null when nothing is stored under the key.
     */
    val token: String?
        get() = prefs.getString(FCM_TOKEN, null)

    companion object {
        const val PREFS_NAME = "fcm_token_prefs"
        private const val FCM_TOKEN = "fcmToken"
    }
}
