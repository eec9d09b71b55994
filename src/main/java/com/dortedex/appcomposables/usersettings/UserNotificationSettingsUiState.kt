/*
 * Models the subtitle of the notification-settings row as three states, and each one builds its
 * text inside composition through subtitle(). Loading gives an empty string, NotSubscribed gives a
 * fixed resource string, and Subscribed builds its text from its topic list.
 */
package com.dortedex.appcomposables.usersettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic

sealed interface UserNotificationSettingsUiState {
    @Composable
    fun subtitle(): String

    object Loading : UserNotificationSettingsUiState {
        @Composable
        override fun subtitle(): String {
            return ""
        }

        override fun toString(): String = "NotificationSettingsSubtitleUiState.Loading"
    }

    object NotSubscribed : UserNotificationSettingsUiState {
        @Composable
        override fun subtitle(): String {
            return stringResource(R.string.user_tab_option_notifications_sub_title_all_disabled)
        }

        override fun toString(): String = "NotificationSettingsSubtitleUiState.NotSubscribed"
    }

    data class Subscribed(
        private val topics: List<UiUserTopic>
    ) : UserNotificationSettingsUiState {
        @Composable
        override fun subtitle(): String {
            // Sorts the topics by their natural order and takes the first topic's name resource.
            // An empty list makes first() throw, so Subscribed needs at least one topic. For
            // example, three topics give the first name plus the count 2.
            val firstTopic = stringResource(topics.sorted().first().name)
            return if (topics.size > 1)
                stringResource(R.string.user_tab_option_notifications_sub_title_multiple, firstTopic, topics.size - 1)
            else
                firstTopic
        }

        override fun toString(): String = "NotificationSettingsSubtitleUiState.Subscribed($topics)"
    }
}
