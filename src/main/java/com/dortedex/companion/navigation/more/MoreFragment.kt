/*
 * Builds the more tab as a Compose screen and turns each action from that screen into navigation,
 * activity launches, opened links, analytics logging, preference writes or token revocation.
 * onCreateView first steers the side navigation away from the switch-site destination. It then
 * gathers view models, scoped to the activity when one is attached and to the fragment otherwise,
 * and collects installation navigation events while the view is started. Finally it returns a
 * ComposeView whose action callback dispatches through a single when. Taps on the tab itself reach
 * onClickSelf, which counts clicks for a hidden communication mode toggle and emits on a flow that
 * the screen receives.
 */
package com.dortedex.companion.navigation.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.dortedex.appcomposables.navigation.moretab.Action
import com.dortedex.appcomposables.navigation.moretab.MoreScreen
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.LinkOpener
import com.dortedex.companion.R
import com.dortedex.companion.StagingToggle
import com.dortedex.companion.WebLink
import com.dortedex.companion.curity.RevokeTokenClient
import com.dortedex.companion.featuretoggle.FeatureToggles
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel
import com.dortedex.companion.navigation.NavigationFragmentClickSelfHandler
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimationStateMachineHolder
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.companion.navigation.live.ClickCounter
import com.dortedex.companion.navigation.user.usermanagement.InviteFolder
import com.dortedex.companion.navigation.user.usermanagement.InviteNewUserActivity
import com.dortedex.companion.navigation.usersettings.theme.ThemeViewModel
import com.dortedex.companion.offline.MockedSwitchState
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.SwitchOfflineModeState
import com.dortedex.companion.p2p.CommunicationMode
import com.dortedex.companion.p2p.P2PCommunicationModePrefs
import com.dortedex.companion.p2p.P2PManager
import com.dortedex.companion.privacy.AnalyticsPrivacyPreferences
import com.dortedex.companion.privacy.PrivacyPreferences
import com.dortedex.companion.reportaproblem.ReportAProblemActivity
import com.dortedex.companion.test.TestActivity
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Hosts the more screen and handles its actions, such as changes in data analytics status.
 */
class MoreFragment : AnalyticsFragment(), NavigationFragmentClickSelfHandler {

    /**
     * Created with no replay and no buffer, so an emit while nobody collects is dropped, and an
     * emit with a collector suspends until that collector takes it.
     */
    private val clickSelfTrigger = MutableSharedFlow<Unit>()

    /**
     * Lazy, so the lookup runs only on first use, after the fragment is attached and its nav host
     * can be found.
     */
    private val navController: NavController by lazy { findNavController() }

    /**
     * Requires the activity to host a NavHostFragment under nav_side_fragment; if there is no
     * activity or no such fragment, the non-null cast throws on first access.
     */
    private val sideNavController: NavController by lazy {
        val globalNavHostFragment = (activity?.supportFragmentManager?.findFragmentById(R.id.nav_side_fragment)) as NavHostFragment

        globalNavHostFragment.navController
    }

    /**
     * Activity scope is preferred, so this state machine is the one stored on the activity rather
     * than one tied to this fragment; the fragment scope is only a fallback when detached.
     */
    private val sideAnimatorStateMachine: SideAnimatorStateMachine by lazy {
        val stateMachineHolder = activity?.let { ViewModelProvider(it)[SideAnimationStateMachineHolder::class.java] }
            ?: ViewModelProvider(this)[SideAnimationStateMachineHolder::class.java]
        stateMachineHolder.stateMachine
    }

    /**
     * The callback flips the stored mode: TURN becomes AUTO, and any other value becomes TURN. The
     * new mode is written to preferences before the P2P manager invalidates its configurations and
     * reinitializes devices.
     */
    private val communicationModeSwitchClickCounter = ClickCounter(DEBUG_MODE_ENABLE_DURATION, NUMBER_OF_CLICKS_DEBUG_MODE) {
        val p2pCommunicationModePrefs = P2PCommunicationModePrefs()
        val communicationMode = if (p2pCommunicationModePrefs.communicationMode == CommunicationMode.TURN) {
            CommunicationMode.AUTO
        } else {
            CommunicationMode.TURN
        }
        AxisLog.d("Updating communication mode to $communicationMode")
        p2pCommunicationModePrefs.communicationMode = communicationMode
        P2PManager.getInstance().invalidateConfigurations()
        P2PManager.getInstance().reInitializeDevices()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        @Suppress("UNUSED_PARAMETER") savedInstanceState: Bundle?
    ): View {

        // Runs on every view creation. A side panel left on the switch-site destination is moved
        // to user settings, and any other destination is left untouched.
        val sideNavDestination = sideNavController.currentDestination
        sideNavDestination?.let {
            if (it.id == R.id.navigation_switch_site)
                sideNavController.navigate(R.id.action_switch_site_to_user_settings)
        }

        // Same scoping rule as the state machine: the activity store when attached, else the
        // fragment store.
        val themeViewModel = activity?.let { ViewModelProvider(it)[ThemeViewModel::class.java] }
            ?: ViewModelProvider(this)[ThemeViewModel::class.java]
        val viewModel = (activity ?: this).let { ViewModelProvider(it)[MoreTabTabUserManagementViewModel::class.java] }
        val installationOngoingIndicatorViewModel =
            activity?.let { ViewModelProvider(it)[InstallationOngoingIndicatorViewModel::class.java] } ?: run {
                ViewModelProvider(this)[InstallationOngoingIndicatorViewModel::class.java]
            }
        // Listen to navigation events from VM
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on the next
            // start, so the navigate calls only run while the view is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                installationOngoingIndicatorViewModel.navigationEvent.collect { event ->
                    when (event) {
                        InstallationOngoingIndicatorViewModel.NavigationEvent.CloudConnectOnboarding ->
                            findNavController().navigate(R.id.action_more_to_cloud_connect)
                        InstallationOngoingIndicatorViewModel.NavigationEvent.AcsEdgeConfiguration ->
                            findNavController().navigate(R.id.action_more_to_installingDevices)
                    }
                }
            }
        }
        val invitationBadgeViewModel =  activity?.let { ViewModelProvider(it)[InvitationBadgeViewModel::class.java] } ?: run {
            ViewModelProvider(this)[InvitationBadgeViewModel::class.java]
        }

        // Compose reads the privacy flag and the dev feature toggle when this content composes,
        // not when the fragment is created.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    MoreScreen(
                        viewModel,
                        themeViewModel,
                        installationOngoingIndicatorViewModel,
                        invitationBadgeViewModel,
                        PrivacyPreferences.isDataCollectionAllowed(),
                        FeatureToggles().devFeaturesEnabled,
                        "8.0.3",
                        clickSelfTrigger
                    ) { action ->
                        when (action) {
                            // Developer action; see revokeTokens.
                            Action.RevokeAccessToken -> revokeTokens()

                            Action.ForceOfflineBanner -> forceOfflineBanner()

                            Action.Route.ManageUsers -> manageUsersClicked()
                            is Action.DiagnosticsAndUsageClicked -> handlePrivacyPref(action.enabled)
                            // User settings does not navigate here; it slides the side view to
                            // Position.Left through the shared state machine.
                            Action.Route.UserSettings -> sideAnimatorStateMachine.moveAnimatedView(Position.Left)
                            Action.Route.SoftwareLicenses -> this@MoreFragment.navController
                                .navigate(R.id.action_moreFragment_to_licensesFragment)
                            // Activity-based actions are skipped silently when the fragment is
                            // detached.
                            Action.Route.ReportAProblem -> activity?.let {
                                ReportAProblemActivity.startActivity(it) }
                            Action.Route.TestUi -> activity?.let {
                                TestActivity.startActivity(it) }
                            // The EULA link opens with the activity, while the three link routes
                            // below open with the fragment view and do nothing if the view is
                            // gone.
                            Action.Route.Eula -> activity?.let { LinkOpener.open(WebLink.Eula,it) }
                            Action.Route.PrivacyPolicy -> {
                                view?.let { LinkOpener.open(WebLink.PrivacyPolicy, it) }
                                // The analytics event is logged even when no view was available to
                                // open the link.
                                AnalyticsPrivacyPreferences.logPrivacyPolicyPressed()
                            }
                            Action.Route.OnlineManual -> {
                                view?.let { LinkOpener.open(WebLink.OnlineManual, it) }
                                AnalyticsHelp.logOpenHelp()
                            }
                            Action.Route.SystemStatus -> {
                                // Unlike the two routes above, the event is logged before the link
                                // is opened.
                                AnalyticsHelp.logOpenSystemStatus()
                                view?.let { LinkOpener.open(WebLink.SystemStatus, it) }
                            }
                            Action.Route.Theming -> {
                                this@MoreFragment.navController.navigate(R.id.action_more_to_theme)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both an attached activity and a folder on the current site; if either is missing, it
     * logs an error and returns without starting anything.
     */
    private fun manageUsersClicked() {
        val activity = activity ?: run {
            AxisLog.e("Failed to start user invitation, missing activity")
            return
        }
        val folder = CurrentSiteManager.instance().currentSiteLiveData.value?.folder ?: run {
            AxisLog.e("Failed to start user invitation, missing folder")
            return
        }

        // The invite target is built only from the folder's id and organization id.
        val inviteTarget = InviteFolder(folderId = folder.id, organizationId = folder.organizationId)
        InviteNewUserActivity.startActivity(activity, inviteTarget)
    }

    /**
     * Each self-click both advances the debug click counter and notifies the screen through
     * clickSelfTrigger.
     */
    override fun onClickSelf() {
        communicationModeSwitchClickCounter.click()
        // Runs on the fragment's lifecycleScope rather than the view's, and on Default, so a
        // suspending emit does not hold the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            clickSelfTrigger.emit(Unit)
        }
    }

    /**
     * Does nothing when detached, so neither the preference nor the analytics state changes.
     */
    private fun handlePrivacyPref(isAllowed: Boolean) {
        if (activity == null) {
            return
        }

        PrivacyPreferences.setDataCollectionAllowed(isAllowed)

        // The privacy log call happens while analytics is enabled in both branches: after enabling
        // it, or before disabling it.
        if (isAllowed) {
            DataAnalyticsManager.getInstance().enable(true)
            AnalyticsPrivacyPreferences.logPrivacyPref(true)
        } else {
            AnalyticsPrivacyPreferences.logPrivacyPref(false)
            DataAnalyticsManager.getInstance().enable(false)
        }
    }

    private fun revokeTokens() {
        // Each token is revoked only if present. The access token goes through the tokenizer
        // client with the current staging flag, and the refresh token goes through revokeCurity.
        AuthenticationPreferences.instance.authState.also { authState ->
            authState.accessToken?.let { RevokeTokenClient.revokeTokenizer(it, StagingToggle().enabled) }
            authState.refreshToken?.let { RevokeTokenClient.revokeCurity(it) }
        }
    }

    /**
     * Cycles the mocked switch state. From null or CannotSwitch, it picks the switch that matches
     * the real state: Offline gives SwitchOnline and Online gives SwitchOffline. From either
     * switch state, it goes back to CannotSwitch. Example: starting at null while online gives
     * SwitchOffline, then CannotSwitch, then SwitchOffline again.
     */
    private fun forceOfflineBanner() {
        val currentState = MockedSwitchState.state.value

        val newState = when {
            currentState == SwitchOfflineModeState.CannotSwitch || currentState == null -> {
                when (OfflineManager.instance().offlineState.value) {
                    is OfflineManager.OfflineModeState.Offline -> SwitchOfflineModeState.SwitchOnline
                    is OfflineManager.OfflineModeState.Online -> SwitchOfflineModeState.SwitchOffline
                }
            }
            else -> SwitchOfflineModeState.CannotSwitch
        }

        // Writing the mocked state is the only effect; the real offline state is read but never
        // changed.
        MockedSwitchState.state.value = newState
    }

    /**
     * The click count and duration passed to communicationModeSwitchClickCounter.
     */
    private companion object {
        @Deprecated("Should only be used by the developers")
        const val NUMBER_OF_CLICKS_DEBUG_MODE = 5

        @Deprecated("Should only be used by the developers")
        const val DEBUG_MODE_ENABLE_DURATION = 5_000
    }
}
