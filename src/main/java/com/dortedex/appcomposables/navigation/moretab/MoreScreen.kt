/*
 * Builds the "More" tab screen with Jetpack Compose. The first MoreScreen overload collects state
 * from four view models and passes plain values to the second overload. The second overload draws
 * a collapsing top bar with an invitation badge and an account icon, plus a scrolling column of
 * settings sections. The screen routes every user choice through executeAction as an Action and
 * does not navigate itself. An external SharedFlow of tab re-selections scrolls the column back to
 * the top.
 */
package com.dortedex.appcomposables.navigation.moretab

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ManageAccounts
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.appsupport.GeneralSection
import com.dortedex.appcomposables.appsupport.HelpSection
import com.dortedex.appcomposables.appsupport.Version
import com.dortedex.appcomposables.installation.InstallationIconModel
import com.dortedex.appcomposables.installation.InstallationOngoingAnimationViewModelInterface
import com.dortedex.appcomposables.navigation.NavigationTopAppBar
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.theme.ListSection
import com.dortedex.appcomposables.theme.ListSectionRow
import com.dortedex.appcomposables.usersettings.themeselect.ThemeSelectionScreenViewModelInterface
import com.dortedex.compose.UiString

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Stateful entry point. Each collectAsState call subscribes to a view model flow and recomposes
 * the screen when that flow emits. debugModeEnabled has a default but comes before required
 * parameters, so a caller can only skip it by naming the arguments that follow.
 */
@Composable
fun MoreScreen(
    userManagementTabViewModel: MoreTabUserManagementViewModelInterface,
    themeViewModel: ThemeSelectionScreenViewModelInterface,
    installationOngoingViewModel: InstallationOngoingAnimationViewModelInterface,
    invitationViewModel: InvitationsBadgeViewModelInterface,
    diagnosticsEnabled: Boolean,
    debugModeEnabled: Boolean = false,
    versionName: String,
    clickSelfTrigger: SharedFlow<Unit>,
    executeAction: (Action) -> Unit
) {
    val currentTheme by themeViewModel.selectedTheme.collectAsState()
    val userManagementVisible by userManagementTabViewModel.isVisible.collectAsState()
    val currentSiteName by userManagementTabViewModel.currentSiteName.collectAsState()
    val installationIconVisible by installationOngoingViewModel.isVisible.collectAsState()
    val animationState by installationOngoingViewModel.animationState.collectAsState()
    val textResId by installationOngoingViewModel.textResId.collectAsState()
    // Rebuilt on every recomposition from the three collected installation values, so the top bar
    // always gets the latest visibility, animation state and text together.
    val installationIconModel = InstallationIconModel(
        animationState,
        textResId,
        installationIconVisible
    )
    val invitationBadgeState by invitationViewModel.state.collectAsState()
    // Passing installationOngoingViewModel::onClick as a bound reference keeps the stateless
    // overload free of any view model dependency.
    MoreScreen(
        currentTheme = currentTheme,
        currentSiteName = currentSiteName,
        userManagementVisible = userManagementVisible,
        diagnosticsEnabled = diagnosticsEnabled,
        debugModeEnabled = debugModeEnabled,
        versionName = versionName,
        invitationBadgeState = invitationBadgeState,
        installationIconModel = installationIconModel,
        installationOngoingIconClicked = installationOngoingViewModel::onClick,
        clickSelfTrigger = clickSelfTrigger,
        executeAction = executeAction
    )
}

/**
 * Stateless overload that takes only plain values and callbacks. The opt-in is needed because
 * exitUntilCollapsedScrollBehavior and rememberTopAppBarState are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoreScreen(
    currentTheme: ThemeSelectionScreenViewModelInterface.Theme,
    currentSiteName: UiString,
    userManagementVisible: Boolean,
    diagnosticsEnabled: Boolean,
    debugModeEnabled: Boolean = false,
    versionName: String,
    invitationBadgeState: InvitationsBadgeViewModelInterface.State,
    installationIconModel: InstallationIconModel,
    installationOngoingIconClicked: () -> Unit,
    clickSelfTrigger: SharedFlow<Unit>,
    executeAction: (Action) -> Unit
) {
    // The same scroll state drives the column's verticalScroll and is reset by the re-selection
    // effect below, so both must use this one instance.
    val scrollState = rememberScrollState()
    // The scroll behavior's nestedScrollConnection is attached to the Scaffold, so scrolling the
    // column collapses the top bar until it exits.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())

    // Scroll back to the top whenever the tab is selected again
    LaunchedEffect(Unit) {
        // With Unit as the key, the collection starts once when the screen enters composition.
        // launchIn(this) ties it to the effect's scope, so it stops when the screen leaves.
        clickSelfTrigger.onEach {
            // animateScrollTo suspends inside onEach, so the next re-selection is handled only
            // after the current animation finishes.
            scrollState.animateScrollTo(0)
        }
            .flowOn(EmptyCoroutineContext)
            .launchIn(this)
    }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            NavigationTopAppBar(
                titleRes = R.string.more_title,
                scrollBehavior = scrollBehavior,
                installationIconModel = installationIconModel,
                installationOngoingIconClicked = installationOngoingIconClicked
            ) {
                // The badge lambda adds a Badge only for the Visible state. The smart cast from
                // the `is` check is what allows reading numberOfPendingInvitations.
                BadgedBox(
                    badge = {
                        if (invitationBadgeState is InvitationsBadgeViewModelInterface.State.Visible) {
                            // The offset moves the badge 6dp left and 5dp down so it sits over the
                            // icon's corner instead of beyond its bounds.
                            Badge(
                                modifier = Modifier.offset(x = (-6).dp, y = 5.dp)
                            ) {
                                // Shows the raw count, for example 3 pending invitations display
                                // as "3".
                                Text(invitationBadgeState.numberOfPendingInvitations.toString())
                            }
                        }
                    },
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.app_horizontal_margin)
                    )
                ) {
                    // The click uses indication = null, so tapping the account icon shows no
                    // ripple. The interaction source is remembered so it survives recomposition.
                    Icon(
                        imageVector = Icons.Filled.AccountCircle,
                        contentDescription = "User settings",
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            executeAction(Action.Route.UserSettings)
                        },
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.surface)
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // Sections appear top to bottom in this order. User management is shown only when the
            // view model reports it visible.
            if (userManagementVisible) {
                UserManagementSection(currentSiteName, executeAction)
            }

            AppearanceSection(currentTheme, executeAction)

            // Each help entry maps to its own Route, so the section only reports taps and never
            // chooses a destination.
            HelpSection(
                systemStatusClicked = { executeAction(Action.Route.SystemStatus) },
                reportAProblemClicked = { executeAction(Action.Route.ReportAProblem) },
                onlineManualClicked = { executeAction(Action.Route.OnlineManual) },
                softwareLicensesClicked = { executeAction(Action.Route.SoftwareLicenses) },
                eulaClicked = { executeAction(Action.Route.Eula) })

            // The second callback forwards whatever value GeneralSection reports for the
            // diagnostics toggle, wrapped in DiagnosticsAndUsageClicked. The stored setting is not
            // changed here.
            GeneralSection(
                diagnosticsEnabled,
                { executeAction(Action.Route.PrivacyPolicy) },
                { executeAction(Action.DiagnosticsAndUsageClicked(it)) }
            )

            // Developer rows are present only when debugModeEnabled is true, which the first
            // overload defaults to false.
            if (debugModeEnabled) {
                DebugSection(executeAction)
            }

            // The version line always comes last, after the optional debug section.
            Version(versionName = versionName)
        }
    }
}

/**
 * Single-row section that opens user management. Its description is the current site name,
 * resolved from the UiString at composition time. The 5dp top padding applies only because this
 * section can be the first in the column.
 */
@Composable
private fun UserManagementSection(
    currentSiteName: UiString,
    executeAction: (Action) -> Unit
) {
    ListSection(
        modifier = Modifier.padding(top = 5.dp),
        title = UiString.Resource(R.string.user_tab_option_user_management_title)
    ) {
        ListSectionRow(
            onClick = {
                executeAction(
                    Action.Route.ManageUsers
                )
            },
            header = stringResource(id = R.string.user_tab_manage_users),
            description = currentSiteName.value(),
            leadingContent = {
                Icon(
                    Icons.Filled.ManageAccounts,
                    null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        )
    }
}

/**
 * Shows the selected theme as the row description. The `when` is used as an expression, so it must
 * cover every Theme value, and adding a new theme fails to compile until it is mapped here. For
 * example, Theme.System resolves to R.string.theme_system.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
private fun AppearanceSection(
    currentTheme: ThemeSelectionScreenViewModelInterface.Theme,
    executeAction: (Action) -> Unit,
) {
    val themeResource = when (currentTheme) {
        ThemeSelectionScreenViewModelInterface.Theme.Dark -> R.string.theme_dark
        ThemeSelectionScreenViewModelInterface.Theme.Light -> R.string.theme_light
        ThemeSelectionScreenViewModelInterface.Theme.System -> R.string.theme_system
    }
    ListSection(
        title = UiString.Resource(R.string.user_tab_option_title_appearance)
    ) {
        // The icon is declared as a composable lambda and passed as leadingContent, so
        // ListSectionRow decides when and where to draw it.
        val leadingIcon: @Composable () -> Unit =
            @Composable {
                Icon(
                    Icons.Filled.Palette,
                    null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        ListSectionRow(
            onClick = { executeAction(Action.Route.Theming) },
            header = stringResource(id = R.string.user_tab_theming),
            description = stringResource(themeResource),
            leadingContent = leadingIcon
        )
    }
}

/**
 * Three developer rows with headers only and no descriptions. The offline-banner header is a
 * literal string rather than a string resource.
 */
@Composable
private fun DebugSection(
    executeAction: (Action) -> Unit,
) {
    ListSection(
        title = UiString.Resource(R.string.user_tab_developer_options_preference_title)
    ) {
        ListSectionRow(
            onClick = { executeAction(Action.Route.TestUi) },
            header = stringResource(id = R.string.user_tab_launch_test_activity)
        )
        // Only emits RevokeAccessToken. The token handling is done by whoever receives the action.
        ListSectionRow(
            onClick = { executeAction(Action.RevokeAccessToken) },
            header = stringResource(id = R.string.user_tab_revoke_tokens)
        )
        ListSectionRow(
            onClick = { executeAction(Action.ForceOfflineBanner) },
            header = "Show/Hide offline banner"
        )
    }
}

/**
 * Preview of an empty appearance ListSection inside AppTheme, with no rows and no view models.
 */
@Preview
@Composable
fun MultiviewToolbarPreview() {
    AppTheme {
        ListSection(title = UiString.Resource(R.string.user_tab_option_title_appearance)) {

        }
    }
}
