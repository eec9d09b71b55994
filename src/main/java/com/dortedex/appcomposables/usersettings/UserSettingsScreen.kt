/*
 * Shows the user settings screen over a looping Lottie background, with a transparent top bar
 * holding a close icon and a scrollable column of account details, an account button, invitation
 * and notification rows and a sign-out button. The public view-model overload collects the view
 * models' flows and passes the current values and handler references to the stateless overload,
 * which only draws. Each click is sent back through a callback, so the screen keeps no state of
 * its own apart from scroll position and remembered animation objects. The column's width fraction
 * comes from getUserSettingsWidth, which combines dimension resources with the current
 * orientation.
 */
package com.dortedex.appcomposables.usersettings

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.dortedex.appcomposables.navigation.moretab.InvitationsBadgeViewModelInterface
import com.dortedex.appcomposables.theme.DefaultDivider
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.onTerminalActionColor
import com.dortedex.appcomposables.theme.terminalActionColor
import com.dortedex.compose.floatResource
import com.dortedex.compose.rows.SettingsRow
import com.dortedex.resources.R
import com.dortedex.strings.R as AppR

/**
 * Connects the view models to the stateless overload; each recomposition reads the latest
 * collected values, so any flow emission redraws the screen.
 */
@Composable
public fun UserSettingsScreen(
    userSettingsViewModel: UserSettingsScreenViewModelInterface,
    invitationsBadgeViewModel: InvitationsBadgeViewModelInterface,
    invitationsClicked: () -> Unit,
) {
    // Supplies an initial value, so the background stays paused until
    // backgroundAnimationShouldPlay emits for the first time.
    val isBackgroundPlaying by userSettingsViewModel.backgroundAnimationShouldPlay.collectAsState(
        initial = false,
    )

    // The other flows are collected without an initial value, which Compose allows only on
    // StateFlow, so their current value is available at once. The handlers are method references
    // bound to this view-model instance.
    UserSettingsScreen(
        isBackgroundPlaying = isBackgroundPlaying,
        userInfo = userSettingsViewModel.userInfo.collectAsState().value,
        notificationSettingsUiState = userSettingsViewModel.userNotificationSubtitleState.collectAsState().value,
        invitationBadgeState = invitationsBadgeViewModel.state.collectAsState().value,
        goToMyAxisAccountClicked = userSettingsViewModel::onClickGoToMyAxisAccount,
        closeIconClicked = userSettingsViewModel::onClickCloseButton,
        signOutClicked = userSettingsViewModel::onClickSignOut,
        notificationSettingsClicked = userSettingsViewModel::onClickNotificationSettings,
        invitationsClicked = invitationsClicked,
    )
}

/**
 * Takes plain values and callbacks only, so it can be driven without any view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun UserSettingsScreen(
    isBackgroundPlaying: Boolean,
    userInfo: UserInfoUiState,
    notificationSettingsUiState: UserNotificationSettingsUiState,
    invitationBadgeState: InvitationsBadgeViewModelInterface.State,
    goToMyAxisAccountClicked: () -> Unit,
    closeIconClicked: () -> Unit,
    signOutClicked: () -> Unit,
    notificationSettingsClicked: () -> Unit,
    invitationsClicked: () -> Unit,
) {
    // Fraction of the parent height given to the content column.
    val scaleY = floatResource(R.dimen.scaleY)

    val leftSideBorderPercentage = floatResource(R.dimen.left_side_border_percentage)
    // For example, with a border percentage of 0.8 and scaleX of 0.9, portrait gives 1 - 0.2 × 0.1
    // = 0.98 of the width and landscape gives 0.2 + 0.05 = 0.25.
    val userSettingsWidth = getUserSettingsWidth(leftSideBorderPercentage)

    Surface {
        val commonComposition =
            LottieCompositionSpec.RawRes(R.raw.background_nomotion)

        // The composition loads asynchronously and is null until it is ready, so nothing is drawn
        // behind the content on the first frames.
        val composition by rememberLottieComposition(commonComposition)

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Plays at three quarters of normal speed, loops forever, and pauses or resumes when
            // isBackgroundPlaying changes. Crop fills the whole Box and cuts off whatever
            // overflows.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.fillMaxSize(),
                speed = 0.75f,
                iterations = LottieConstants.IterateForever,
                isPlaying = isBackgroundPlaying,
                contentScale = ContentScale.Crop,
            )

            // Declared after the animation inside the Box, so it draws on top of it. The
            // transparent container and empty title leave only the close icon visible, and the
            // icon's clickable sets indication to null, so tapping it shows no ripple.
            LargeTopAppBar(
                title = { },
                modifier = Modifier
                    .align(Alignment.TopStart),
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                ),
                actions = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_close),
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(com.dortedex.appcomposables.R.dimen.app_horizontal_margin),
                                vertical = 0.dp,
                            )
                            .clickable(
                                indication = null,
                                interactionSource = remember { MutableInteractionSource() },
                                onClick = closeIconClicked,
                            ),
                        contentDescription = "Closes the user settings",
                    )
                },
            )

            // Aligned to CenterEnd, so the width not taken by userSettingsWidth stays empty on the
            // start side. Padding is applied before verticalScroll, so the margins stay fixed
            // while the content scrolls.
            Column(
                modifier = Modifier
                    .fillMaxHeight(scaleY)
                    .fillMaxWidth(userSettingsWidth)
                    .align(Alignment.CenterEnd)
                    .padding(
                        start = dimensionResource(id = R.dimen.app_horizontal_margin),
                        end = dimensionResource(id = R.dimen.app_horizontal_margin),
                    )
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Only the exit is customised, so the title appears with the default enter. The
                // inner type check is still needed, because the lambda cannot smart-cast userInfo
                // to reach title.
                AnimatedVisibility(
                    visible = userInfo is UserInfoUiState.WithTitle,
                    exit = slideOutVertically() + shrinkVertically() + fadeOut(),
                ) {
                    if (userInfo is UserInfoUiState.WithTitle) {
                        Text(
                            text = userInfo.title.value(),
                            color = MaterialTheme.colorScheme.onBackground,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineMedium,
                        )
                    }
                }

                // The subtitle starts half its own height lower, for example 20 px for a 40 px
                // line, while it expands and fades in from 30% opacity. It uses the default exit.
                AnimatedVisibility(
                    visible = userInfo is UserInfoUiState.WithSubTitle,
                    enter = slideInVertically { height -> height / 2 } +
                        expandVertically() +
                        fadeIn(initialAlpha = 0.3f),
                ) {
                    if (userInfo is UserInfoUiState.WithSubTitle) {
                        Text(
                            text = userInfo.subTitle.value(),
                            modifier = Modifier.padding(top = 4.dp),
                            color = MaterialTheme.colorScheme.tertiary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }

                TextButton(
                    onClick = goToMyAxisAccountClicked,
                    modifier = Modifier
                        .padding(top = 4.dp),
                ) {
                    Text(
                        text = stringResource(id = AppR.string.go_to_my_axis_account_dialog_title),
                    )
                }

                DefaultDivider()

                // Aligns the settings rows to the start edge, unlike the centred items above them.
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top,
                ) {
                    val invitationTitle = stringResource(AppR.string.invitation_title)
                    val invitationSubTitle = stringResource(AppR.string.invitation_subtitle)

                    SettingsRow(
                        leadingContent = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_invitations),
                                contentDescription = null,
                            )
                        },
                        header = invitationTitle,
                        description = invitationSubTitle,
                        onClick = invitationsClicked,
                        trailingContent = {
                            if (invitationBadgeState is InvitationsBadgeViewModelInterface.State.Visible) {
                                // The count is read only in the Visible state, so any other state
                                // shows no badge.
                                val numberOfPendingInvitations = invitationBadgeState.numberOfPendingInvitations
                                // A count of zero or less hides the badge. Any positive count is
                                // shown exactly as its number.
                                if (numberOfPendingInvitations > 0) {
                                    Badge {
                                        Text(text = numberOfPendingInvitations.toString())
                                    }
                                }
                            }
                        },
                    )

                    // The subtitle is computed from the notification UI state on every
                    // recomposition, so it follows state changes without extra handling.
                    SettingsRow(
                        leadingContent = {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_notifications),
                                contentDescription = null,
                            )
                        },
                        header = stringResource(AppR.string.notifications_title),
                        description = notificationSettingsUiState.subtitle(),
                        onClick = notificationSettingsClicked,
                    )
                }

                // Takes up the column's remaining height, which pushes the sign-out button down
                // toward the bottom edge.
                Spacer(modifier = Modifier.weight(1f))

                // Uses the filled tonal button colours, with container and content colours
                // replaced by the terminal action pair. The 250 dp minimum width keeps the button
                // wide even when its label is short.
                Button(
                    onClick = signOutClicked,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .defaultMinSize(minWidth = 250.dp),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.filledTonalButtonColors(
                        containerColor = terminalActionColor(),
                        contentColor = onTerminalActionColor(),
                    ),
                ) {
                    Text(
                        text = stringResource(id = AppR.string.sign_out),
                    )
                }
            }
        }
    }
}

// Fraction of the available width taken by the settings content, depending on orientation.
@Composable
private fun getUserSettingsWidth(leftSideBorderPercentage: Float): Float {
    // Reading LocalConfiguration here makes the caller recompose when the orientation changes, so
    // the width is recalculated.
    val configuration = LocalConfiguration.current
    val scaleX = floatResource(id = R.dimen.scaleX)

    // Landscape adds the border share to half of what scaleX leaves over. Portrait instead removes
    // from the full width the product of the two complements, which keeps the result close to 1
    // when both resources are near 1.
    return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        (1 - leftSideBorderPercentage) + (1 - scaleX) / 2
    } else {
        1f - (1f - leftSideBorderPercentage) * (1f - scaleX)
    }
}

@Preview
@Composable
private fun UserSettingsScreenPreview() {
    AppTheme {
        UserSettingsScreen(
            userSettingsViewModel = TODO(),
            invitationsBadgeViewModel = TODO(),
            invitationsClicked = {},
        )
    }
}
