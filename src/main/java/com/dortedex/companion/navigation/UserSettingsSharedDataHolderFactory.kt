/*
 * Returns a newly constructed UserSettingsSharedDataHolder on each call. As an object, the factory
 * carries no state.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.usersettings.notifications.UserSettingsSharedDataHolder

private object UserSettingsSharedDataHolderFactory : () -> UserSettingsSharedDataHolder {
    override fun invoke(): UserSettingsSharedDataHolder {
        return UserSettingsSharedDataHolder()
    }
}
