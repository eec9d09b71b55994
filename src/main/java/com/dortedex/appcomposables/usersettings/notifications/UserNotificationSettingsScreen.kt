/*
 * Renders a full-screen list of notification topics, each with an on/off switch, under a large top
 * bar with a close icon. The view-model overload reads the topic list from the view model's state
 * flow and forwards switch actions to its onTopicSwitchPressed. The stateless overload takes plain
 * data and callbacks, so the preview can drive it without a view model. Every switch action is
 * passed back together with the topic it came from, and this screen keeps no state of its own.
 */
package com.dortedex.appcomposables.usersettings.notifications

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.ListSwitchSetting
import com.dortedex.compose.UiString
import com.dortedex.compose.switch_.SwitchState
import com.dortedex.resources.R

// region Screen

@Composable
fun UserNotificationSettingsScreen(viewModel: UserNotificationsScreenViewModelInterface, onCloseClicked: () -> Unit) {
    // Each new list the flow emits recomposes the screen with it.
    UserNotificationSettingsScreen(viewModel.topics.collectAsState().value, viewModel::onTopicSwitchPressed, onCloseClicked)
}

/**
 * The caller owns the topic list and decides what a switch action does; nothing here changes a
 * topic's state.
 */
@Composable
fun UserNotificationSettingsScreen(topics: List<UiUserTopic>, onTopicStateChange: (SwitchState.Action, UiUserTopic) -> Unit, onCloseClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        LargeTopAppBar(
            title = {
                Text(text = stringResource(R.string.user_notification_settings_title), style = MaterialTheme.typography.titleMedium)
            },
            actions = {
                Image(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(com.dortedex.appcomposables.R.dimen.app_horizontal_margin))
                        .clickable {
                            // Only signals the caller; the screen does not dismiss itself.
                            onCloseClicked()
                        },
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "Closes the user notification settings"
                )
            }
        )

        LazyColumn(modifier = Modifier
            .padding(
                horizontal = dimensionResource(com.dortedex.appcomposables.R.dimen.app_horizontal_margin),
                vertical = dimensionResource(com.dortedex.appcomposables.R.dimen.app_vertical_margin)
            )) {
            // No keys are given, so rows are identified by position; an empty list shows only the
            // top bar.
            items(topics) { topic ->
                UserTopicItem(topic, onTopicStateChange)
            }
        }
    }
}

/**
 * One topic's row: its switch shows the topic's state and is disabled while the topic cannot be
 * subscribed.
 */
@Composable
private fun UserTopicItem(topic: UiUserTopic, onTopicStateChange: (SwitchState.Action, UiUserTopic) -> Unit) {
    val state = when (topic.state) {
        UiUserTopic.State.Active -> SwitchState.Position.On
        // Disabled shows as Off, and with enabled set to false below, the user cannot turn it on.
        UiUserTopic.State.Inactive, UiUserTopic.State.Disabled -> SwitchState.Position.Off
        // Loading maps to a switch state that is not a position, so the row shows no settled On or
        // Off value.
        UiUserTopic.State.Loading -> SwitchState.LoadingInitialValue
    }
    // The lambda captures this topic so the handler knows which row's switch fired.
    ListSwitchSetting(
        enabled = topic.state != UiUserTopic.State.Disabled,
        title = UiString.Resource(topic.name),
        description = UiString.Resource(topic.description),
        state = state,
        onSwitchToggled = { action -> onTopicStateChange(action, topic) },
    )
}

// endregion

// region previews

@Preview(showSystemUi = true)
@Composable
private fun PreviewUserNotificationsScreen() {
    // One topic per state, so the preview shows every switch appearance.
    val topics = listOf(
        UiUserTopic.DoorStationCalls(UiUserTopic.State.Active),
        UiUserTopic.Loitering(UiUserTopic.State.Inactive),
        UiUserTopic.MotionGuard(UiUserTopic.State.Loading),
        UiUserTopic.ObjectAnalytics(UiUserTopic.State.Disabled),
    )

    AppTheme {
        // Both callbacks are no-ops, so toggles and close do nothing in the preview.
        UserNotificationSettingsScreen(topics, { _, _ -> }) {}
    }
}

// endregion
