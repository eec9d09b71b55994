/*
 * Exposes the user's notification topics to the settings screen as a StateFlow fed by the
 * subscription manager, and turns switch presses into subscribe or unsubscribe calls on that same
 * manager. fetchSubscriptions asks the manager to reload, and the refreshed list reaches the
 * screen through subscriptions.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic
import com.dortedex.appcomposables.usersettings.notifications.UserNotificationsScreenViewModelInterface
import com.dortedex.compose.switch_.SwitchState
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class UserNotificationSettingsViewModel(
    private val subscriptionManager: UserNotificationSubscriptionUiStateManager
): ViewModel(), UserNotificationsScreenViewModelInterface {
    /**
     * Lazily starts collecting when the first collector arrives and keeps collecting until
     * viewModelScope ends; collectors see an empty list until the manager emits.
     */
    override val topics: StateFlow<List<UiUserTopic>> =
        subscriptionManager.subscriptions
            .stateIn(viewModelScope, SharingStarted.Lazily, listOf())

    override fun onTopicSwitchPressed(
        action: SwitchState.Action,
        uiUserTopic: UiUserTopic
    ) {
        AxisLog.d("User performed $action on $uiUserTopic")
        when (action) {
            SwitchState.Action.TurningOff -> subscriptionManager.unsubscribe(uiUserTopic)
            SwitchState.Action.TurningOn -> subscriptionManager.subscribe(uiUserTopic)
        }
    }

    fun fetchSubscriptions() {
        subscriptionManager.fetch()
    }
}
