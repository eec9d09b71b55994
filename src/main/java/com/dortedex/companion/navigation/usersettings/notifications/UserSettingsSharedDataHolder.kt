package com.dortedex.companion.navigation.usersettings.notifications

import androidx.lifecycle.ViewModel

/**
 * Held in the activity's scope so the user settings screens share one subscription state.
 */
class UserSettingsSharedDataHolder(
    val subscriptionManager: UserNotificationSubscriptionUiStateManager = UserNotificationSubscriptionUiStateManager(),
) : ViewModel()
