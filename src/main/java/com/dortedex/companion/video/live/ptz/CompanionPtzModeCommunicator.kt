/*
 * Keeps the PTZ mode switch in UserPreferences. The initial state is read from the saved ptzMode
 * value, and each change is written back, so the next initial state reflects the last change.
 */
package com.dortedex.companion.video.live.ptz

import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.user.UserPreferences
import com.dortedex.lib.ptz.communication.PtzModeCommunicator

internal class CompanionPtzModeCommunicator(private val userPreferences: UserPreferences =
                                                    UserPreferences(CompanionApplication.context)) : PtzModeCommunicator {

    override fun getInitialPtzModeState(): Boolean = userPreferences.ptzMode

    override fun onPtzModeChanged(isEnabled: Boolean) {
        userPreferences.ptzMode = isEnabled
    }
}
