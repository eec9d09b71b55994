/*
 * Exposes the staging flag kept in UserPreferences as a read-write property, so each write goes
 * straight through.
 */
package com.dortedex.companion

import com.dortedex.companion.user.UserPreferences

class StagingToggle(
    private val preferences: UserPreferences = UserPreferences(CompanionApplication.context)
) {
    var enabled: Boolean
        get() = preferences.stagingState
        set(enable) {
            preferences.stagingState = enable
        }
}
