/*
 * Builds the user settings screen as a Compose view inside a fragment shown in a side navigation
 * pane. View models come from the activity scope when an activity is attached, with the fragment
 * scope as fallback, so the side animation state machine, subscription data, installation state
 * and invitation badge are shared with other screens. While the view is started, click flows from
 * UserSettingsScreenViewModel become dialogs or side navigation, and a confirmed sign-out clears
 * data and opens login. A back callback is enabled only while the side pane is at Position.Left,
 * and moves it back to the middle.
 */
package com.dortedex.companion.navigation.usersettings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.usersettings.UserSettingsScreen
import com.dortedex.companion.AnalyticsAuthorization
import com.dortedex.companion.AuthenticationPreferences
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.LinkOpener
import com.dortedex.companion.R
import com.dortedex.companion.WebLink
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.installation.installing.OngoingInstallationStateHolderViewModel
import com.dortedex.companion.login.LoginActivity
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimationStateMachineHolder
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.companion.navigation.more.CompanionUserClient
import com.dortedex.companion.navigation.more.InvitationBadgeViewModel
import com.dortedex.companion.navigation.usersettings.notifications.UserSettingsSharedDataHolder
import com.dortedex.lib.analytics.AnalyticsFragment
import com.dortedex.lib.ui.fragments.DialogManager
import com.dortedex.lib.ui.fragments.TwoButtonsDialogSupportFragment
import com.dortedex.lib.ui.fragments.dialogData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Fragment that shows user specific settings.
 */
class UserSettingsFragment : AnalyticsFragment() {
    /**
     * Resolved on first use; the activity-scoped holder lets this fragment drive the same state
     * machine as other screens in the activity.
     */
    private val stateMachine: SideAnimatorStateMachine by lazy {
        activity?.let {
            ViewModelProvider(it)[SideAnimationStateMachineHolder::class.java]?.stateMachine ?: ViewModelProvider(this)[SideAnimationStateMachineHolder::class.java].stateMachine
        } ?: ViewModelProvider(this)[SideAnimationStateMachineHolder::class.java].stateMachine
    }

    /**
     * First use needs an attached activity holding a NavHostFragment under R.id.nav_side_fragment,
     * otherwise the non-null cast throws.
     */
    private val sideNavController: NavController by lazy {
        val sideNavHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.nav_side_fragment) as NavHostFragment

        sideNavHostFragment.navController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Activity scope makes the subscription manager the same instance other settings screens
        // use.
        val userSettingsSharedDataHolder = activity?.let {
            ViewModelProvider(it)[UserSettingsSharedDataHolder::class.java]
        }
        ?: ViewModelProvider(this)[UserSettingsSharedDataHolder::class.java]

        val subscriptionManager = userSettingsSharedDataHolder.subscriptionManager

        // The fetch runs again each time the view reaches STARTED, so returning to the screen
        // refreshes subscription data, and it is cancelled on stop.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                subscriptionManager.fetch()
            }
        }

        // The factory lambda combines the shared state machine, a new CompanionUserClient, the
        // shared installation configuration state and the subscription manager from above.
        val userSettingsScreenViewModel = createViewModel {
            val installationConfigurationState = (activity?.let { ViewModelProvider(it)[OngoingInstallationStateHolderViewModel::class.java] } ?: ViewModelProvider(this)[OngoingInstallationStateHolderViewModel::class.java]).installationConfigurationState
            UserSettingsScreenViewModel(
            stateMachine,
            CompanionUserClient(),
            installationConfigurationState,
            subscriptionManager )
        }

        val invitationBadgeViewModel = activity?.let { ViewModelProvider(it)[InvitationBadgeViewModel::class.java] }
            ?: ViewModelProvider(this)[InvitationBadgeViewModel::class.java]

        // Registered here so the callback is tied to this view's lifecycle.
        attachOnBackPressedCallback(stateMachine)

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every emission opens a fresh confirmation dialog.
                userSettingsScreenViewModel.goToMyAxisAccountClicked.collect{
                    showMyAxisDialog()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                userSettingsScreenViewModel.notificationSettingsClicked.collect {
                    // Navigation goes through the side pane's controller, not this fragment's own
                    // host.
                    sideNavController.navigate(R.id.action_user_settings_to_notification_settings)
                }
            }
        }



        setupSignOut(userSettingsScreenViewModel)

        // The view uses the fragment's context, so this must run while attached, which holds
        // inside onCreateView.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    UserSettingsScreen(
                        userSettingsScreenViewModel,
                        invitationBadgeViewModel,
                        invitationsClicked = {
                            sideNavController.navigate(R.id.navigation_user_invitations_dialog)
                        },
                    )
                }
            }
        }
    }

    /**
     * The dialog only asks for confirmation; signing out happens in signOut, reached only from the
     * positive button.
     */
    private fun setupSignOut(viewModel: UserSettingsScreenViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.signOutClicked.collect {
                    // With no context the click is dropped and no dialog appears.
                    context?.let {
                        val dialogData = dialogData {
                            // The message is read when the click arrives, so it reflects the view
                            // model's current choice of text.
                            messageRes = viewModel.signOutMessageResource.value
                            cancelOnTouchOutside = true
                            cancelOnBack = true
                            withTwoButtons {
                                positiveLabelRes = R.string.app_yes
                                negativeLabelRes = android.R.string.cancel
                                // No negative action is set, so cancel only closes the dialog.
                                positiveAction = { signOut() }
                            }
                        }
                        // The tag names the dialog inside parentFragmentManager.
                        DialogManager.showDialog(
                            it,
                            parentFragmentManager,
                            SIGN_OUT_DIALOG_FRAGMENT_TAG,
                            dialogData
                        )
                    }
                }
            }
        }
    }

    /**
     * dialogClickListener ignores which button fired and always opens the account link.
     */
    private fun showMyAxisDialog() {
        val dialogClickListener =
            DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> openMyAxisAccountLink() }
        val dialogTitle = resources.getString(R.string.go_to_my_axis_account_dialog_title)
        val dialogMessage = resources.getString(R.string.go_to_my_axis_account_dialog_message)
        val positiveButtonText = resources.getString(R.string.app_yes)
        val negativeButtonText = resources.getString(R.string.app_no)
        TwoButtonsDialogSupportFragment.showDialog(dialogTitle,
            dialogMessage,
            positiveButtonText,
            negativeButtonText,
            GO_TO_MY_AXIS_ACCOUNT_DIALOG_TAG,
            parentFragmentManager,
            true,
            true,
            dialogClickListener,
            null)
    }

    private fun openMyAxisAccountLink() {
        // After the view is destroyed, view is null and nothing opens.
        view?.let { LinkOpener.open(WebLink.MyAxisAccount, it) }
    }

    /**
     * Starts disabled so back presses pass through until the collector below sees the pane at
     * Left.
     */
    private val onBackPressedCallback =  object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            stateMachine.moveAnimatedView(Position.Middle)
        }
    }

    private fun attachOnBackPressedCallback(stateMachine: SideAnimatorStateMachine) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Added with viewLifecycleOwner so the dispatcher drops it when the view is
                // destroyed, and added again on each return to RESUMED.
                activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, onBackPressedCallback)

                stateMachine.sideAnimatorState.collectLatest {
                    // For example, with state Left a back press calls
                    // moveAnimatedView(Position.Middle); with any other state the callback stays
                    // off and back goes to other handlers.
                    onBackPressedCallback.isEnabled = it is Position.Left
                }
            }
        }
    }

    private fun signOut() {
        // Without an activity there is nothing to finish, so sign-out is skipped entirely.
        val context = activity ?: return
        AnalyticsAuthorization.logUserSignOut()
        val authenticationPreferences = AuthenticationPreferences.instance
        authenticationPreferences.signOut()

        // clearData runs on the IO dispatcher, and the login start and finish follow it in the
        // same coroutine, so they happen only after clearing returns.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            CompanionApplication.clearData()
            LoginActivity.startActivity(context)
            context.finish()
        }
    }

    companion object {
        /**
         * Tags name the two dialogs in the fragment manager.
         */
        private const val SIGN_OUT_DIALOG_FRAGMENT_TAG = "sign_out_dialog_fragment"

        private const val GO_TO_MY_AXIS_ACCOUNT_DIALOG_TAG = "go_to_my_axis_dialog"
    }
}
