/*
 * Stores the user's data collection consent in a private shared preferences file, falling back to
 * a resource-defined default until a choice has been saved.
 */
package com.dortedex.companion.privacy

import android.content.Context

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R

/**
 * Holds preferences used for managing user privacy.
 */
object PrivacyPreferences {
    const val PRIVACY_PREFS_NAME = "privacy_prefs"
    /**
     * The key and the default are read from the application context when this object is first
     * used, so that context must already be available.
     */
    private val DATA_COLLECTION_ALLOWED = CompanionApplication.context.getString(
            R.string.data_collection_allowed_key)
    private val DATA_COLLECTION_ALLOWED_DEFAULT = CompanionApplication.context.resources.getBoolean(
            R.bool.data_collection_allowed_default)

    fun isDataCollectionAllowed(): Boolean = getPrefs().getBoolean(DATA_COLLECTION_ALLOWED,
            DATA_COLLECTION_ALLOWED_DEFAULT)

    fun setDataCollectionAllowed(decisionMade: Boolean) {
        getPrefs().edit().putBoolean(DATA_COLLECTION_ALLOWED, decisionMade).apply()
    }

    private fun getPrefs() = CompanionApplication.context.getSharedPreferences(PRIVACY_PREFS_NAME,
            Context.MODE_PRIVATE)
}
