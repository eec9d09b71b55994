/*
 * On/off subscription state; being sealed, a when over it needs only these two cases.
 */
package com.dortedex.companion.navigation.usersettings.notifications

sealed interface SubscriptionState {
    object Disabled: SubscriptionState
    object Enabled: SubscriptionState
}
