/*
 * Contract for the user settings screen's view model: observable user info and
 * notification-subtitle state plus four click callbacks, extending the side-animator background
 * contract.
 */
package com.dortedex.appcomposables.usersettings

import com.dortedex.appcomposables.SideAnimatorBackgroundViewModelInterface
import kotlinx.coroutines.flow.StateFlow

interface UserSettingsScreenViewModelInterface : SideAnimatorBackgroundViewModelInterface {
    val userInfo: StateFlow<UserInfoUiState>
    val userNotificationSubtitleState: StateFlow<UserNotificationSettingsUiState>

    fun onClickCloseButton()
    fun onClickNotificationSettings()
    fun onClickSignOut()
    fun onClickGoToMyAxisAccount()
}
