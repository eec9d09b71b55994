package com.dortedex.appcomposables.usersettings.notifications

import com.dortedex.compose.switch_.SwitchState
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for the user notifications screen.
 */
interface UserNotificationsScreenViewModelInterface {

    /**
     * List of available notification topics for the user.
     */
    val topics: StateFlow<List<UiUserTopic>>

    /**
     * Changes state of topic switch.
     *
     * @param action   [SwitchState.Action] with changed value.
     * @param uiTopic  Selected [UiUserTopic].
     * @see SwitchState.Action
     * @see UiUserTopic
     */
    fun onTopicSwitchPressed(action: SwitchState.Action, uiTopic: UiUserTopic)
}
