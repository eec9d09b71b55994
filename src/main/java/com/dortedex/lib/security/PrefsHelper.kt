package com.dortedex.lib.security

import android.content.Context
import android.content.SharedPreferences

/**
 * Base of the app's preference holders: each subclass keeps its values in its own named
 * SharedPreferences file.
 */
open class PrefsHelper(context: Context, name: String) {

    protected val prefs: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Removes every value of this file; the write is applied in the background.
     */
    open fun clearAsync() {
        prefs.edit().clear().apply()
    }
}
