/*
 * Holds fixed composable blocks for the user settings screen as fields of one object, so each
 * lambda is built once and the same instance is returned on every read. The blocks cover an empty
 * slot, two decorative icons, button contents for the external account link and sign-out, and a
 * sample screen.
 */
package com.dortedex.appcomposables.usersettings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dortedex.appcomposables.navigation.moretab.InvitationsBadgeViewModelInterface

public object `ComposableSingletons$UserSettingsScreenKt` {
  /**
   * Draws nothing, for slots that need content but should stay blank.
   */
  internal val emptyContent: @Composable () -> Unit = {
  }

  /**
   * The RowScope receiver means this must run inside a Row, such as a button's content slot. Icon
   * and label share the primary color, and the 4 dp start padding keeps the text from touching the
   * icon.
   */
  internal val goToMyAxisButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painter = painterResource(com.dortedex.resources.R.drawable.ic_launch_external),
        contentDescription = "Launch external MyAxis account settings", tint =
        MaterialTheme.colorScheme.primary)
    Text(text = stringResource(com.dortedex.strings.R.string.user_settings_option_go_to_my_axis), modifier
        = Modifier.padding(start = 4.dp), color = MaterialTheme.colorScheme.primary, style =
        MaterialTheme.typography.labelMedium)
  }

  /**
   * A null contentDescription marks the image as decorative, so accessibility services skip it.
   * The same holds for the notifications icon below.
   */
  internal val invitationsIcon: @Composable () -> Unit = {
    Image(painter = painterResource(com.dortedex.resources.R.drawable.ic_invitations), contentDescription = null)
  }

  internal val notificationsIcon: @Composable () -> Unit = {
    Image(painter = painterResource(com.dortedex.resources.R.drawable.ic_notifications), contentDescription = null)
  }

  /**
   * This takes RowScope only so it fits a button's content slot; it adds no icon.
   */
  internal val signOutButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(com.dortedex.strings.R.string.sign_out))
  }

  /**
   * Shows the screen with fixed data: not loading, a successful user, no notification subscription
   * and a badge count of 2. Every callback is empty, so clicks do nothing.
   */
  internal val sampleUserSettingsScreen: @Composable () -> Unit = {
    UserSettingsScreen(
        loading = false,
        userInfo = UserInfoUiState.Success(name = "Sam Taylor", email = "sam.taylor@company.example"),
        notificationSettings =
        UserNotificationSettingsUiState.NotSubscribed,
        invitationsBadge = InvitationsBadgeViewModelInterface.State.Visible(count = 2),
        onAppSettingsClick = {  },
        onHelpClick = {  },
        onLogOutClick = {  },
        onMyAxisClick = {  },
        onMyAxisInvitationsClick = {  },
    )
  }
}
