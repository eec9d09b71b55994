/*
 * Holds top-level composable lambdas for the user management and theming images, plus a light and
 * dark preview of MoreScreen built from fixed sample state.
 */
package com.dortedex.appcomposables.navigation.moretab

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark

import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreenViewModelInterface
import com.dortedex.compose.UiString
import com.dortedex.compose.theme.AxisTheme

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Reuses the user management title string as content description, so screen readers announce the
 * image.
 */
internal val manageUserImageComposable = @Composable {
    Image(
        painter = painterResource(com.dortedex.resources.R.drawable.ic_user_management),
        contentDescription = stringResource(com.dortedex.appcomposables.R.string.user_tab_option_user_management_title)
    )
}

/**
 * A null content description marks the theming icon as decorative for accessibility.
 */
internal val themingImageComposable = @Composable {
    Image(
        painter = painterResource(com.dortedex.resources.R.drawable.ic_theming),
        contentDescription = null
    )
}

/**
 * PreviewLightDark renders this preview once in light and once in dark mode.
 */
@PreviewLightDark
@Composable
private fun MoreScreenPreview() = AxisTheme {
    // Sample inputs let the preview render without view models: invitations badge showing 2, a
    // paused installation animation with badge, an empty toast flow and no-op callbacks.
    MoreScreen(
        selectedTheme = ThemeSelectionScreenViewModelInterface.Theme.Dark,
        connectedSiteName = UiString.Raw("MySiteName"),
        userSettingsEnabled = true,
        themeSettingsEnabled = true,
        manageUsersEnabled = true,
        appVersion = "7.12.4",
        invitationsBadgeState = InvitationsBadgeViewModelInterface.State.Visible(2),
        installationIconModel = InstallationIconModel(
            animationState = InstallationOngoingAnimationViewModelInterface.AnimationState.Paused,
            versionTextRes = com.dortedex.appcomposables.R.string.app_empty,
            showBadge = true,
        ),
        onInstallationIconClick = {},
        toasts = MutableSharedFlow(),
        onAction = {},
    )
}
