/*
 * Backs the user settings screen by turning the user client, notification subscriptions,
 * installation state and side animator into observable UI state, and button clicks into one-shot
 * events. Each derived value is shared as a StateFlow in viewModelScope, with its own start
 * policy. Click handlers emit Unit on shared flows that another component collects. Closing and
 * the background animation both depend on the side animator being at Position.Left.
 */
package com.dortedex.companion.navigation.usersettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.usersettings.UserInfoUiState
import com.dortedex.appcomposables.usersettings.UserNotificationSettingsUiState
import com.dortedex.appcomposables.usersettings.UserSettingsScreenViewModelInterface
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic
import com.dortedex.companion.R
import com.dortedex.companion.installation.installing.InstallationConfigurationState
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.companion.navigation.more.CompanionUserClient
import com.dortedex.companion.navigation.usersettings.notifications.UserNotificationSubscriptionUiStateManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

class UserSettingsScreenViewModel(
    private val sideAnimatorStateMachine: SideAnimatorStateMachine,
    private val userClient: CompanionUserClient,
    installationState: InstallationConfigurationState,
    subscriptionManager: UserNotificationSubscriptionUiStateManager,
) : ViewModel(), UserSettingsScreenViewModelInterface {

    /**
     * No replay or buffer, so a click emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    private val _goToMyAxisAccountClicked = MutableSharedFlow<Unit>()

    /**
     * The client is called once per upstream start. A null result gives Error, otherwise name and
     * email give Success. WhileSubscribed(5000) keeps the upstream alive five seconds after the
     * last collector leaves, so a short gap does not refetch, while a longer one restarts the flow
     * and calls the client again.
     */
    override val userInfo = flow {
        val userResult = userClient.getUserAllowFail()

        val userInfo = if (userResult == null) UserInfoUiState.Error
        else UserInfoUiState.Success(userResult.name, userResult.email)

        emit(value = userInfo)
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = UserInfoUiState.Loading()
        )

    /**
     * Lazily starts mapping on the first collector and never stops afterwards, so later collectors
     * reuse the last computed state.
     */
    override val userNotificationSubtitleState: StateFlow<UserNotificationSettingsUiState> =
        subscriptionManager.subscriptions.map { subscriptions: List<UiUserTopic> ->
            val enabledSubscriptions by lazy {
                subscriptions.filter { it.state is UiUserTopic.State.Active }
            }

            val state: UserNotificationSettingsUiState = when {
                // Loading on any topic wins over Active ones. For example, [Active, Loading] gives
                // Loading, and [Active, not Active] gives Subscribed with one topic.
                subscriptions.any { it.state is UiUserTopic.State.Loading } ->
                    UserNotificationSettingsUiState.Loading

                enabledSubscriptions.isEmpty() ->
                    UserNotificationSettingsUiState.NotSubscribed

                else -> UserNotificationSettingsUiState.Subscribed(enabledSubscriptions)
            }

            AxisLog.d("Notification settings UI State is: $state")
            state
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = UserNotificationSettingsUiState.Loading
        )

    val goToMyAxisAccountClicked: SharedFlow<Unit> = _goToMyAxisAccountClicked

    private val _signOutClicked = MutableSharedFlow<Unit>()
    val signOutClicked: SharedFlow<Unit> = _signOutClicked

    private val _notificationSettingsClicked = MutableSharedFlow<Unit>()
    val notificationSettingsClicked: SharedFlow<Unit> = _notificationSettingsClicked

    /**
     * Only Ongoing selects the ongoing-installation message. Eagerly collects at once, and the
     * ongoing message is shown until the first installation state arrives.
     */
    val signOutMessageResource: StateFlow<Int> = installationState.state
        .map { state ->
            when (state) {
                is InstallationConfigurationState.State.Success,
                is InstallationConfigurationState.State.NoInstallation,
                is InstallationConfigurationState.State.Error ->
                    R.string.sites_sign_out_message

                is InstallationConfigurationState.State.Ongoing ->
                    R.string.sites_sign_out_message_ongoing_installation
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = R.string.sites_sign_out_message_ongoing_installation
        )

    /**
     * This is not a StateFlow, so each collector maps the animator state separately.
     */
    override val backgroundAnimationShouldPlay: Flow<Boolean> =
        sideAnimatorStateMachine.sideAnimatorState
            .map { it is Position.Left }

    override fun onClickCloseButton() {
        val currentState = sideAnimatorStateMachine.sideAnimatorState.value

        AxisLog.d("User clicked close when in state: ${currentState.javaClass.name}")

        // Taps in any other position are ignored, so a second tap after the view has moved does
        // nothing.
        if (currentState != Position.Left) return

        sideAnimatorStateMachine.moveAnimatedView(Position.Middle)
    }

    override fun onClickGoToMyAxisAccount() {
        // emit suspends until collectors take the value, so it runs in a coroutine rather than on
        // the caller.
        viewModelScope.launch {
            AxisLog.d("User clicked Go to my Axis-account")
            _goToMyAxisAccountClicked.emit(Unit)
        }
    }

    override fun onClickSignOut() {
        viewModelScope.launch {
            AxisLog.d("User clicked sign out")
            _signOutClicked.emit(Unit)
        }
    }

    override fun onClickNotificationSettings() {
        viewModelScope.launch {
            AxisLog.d("User clicked notification settings.")
            _notificationSettingsClicked.emit(Unit)
        }
    }
}
