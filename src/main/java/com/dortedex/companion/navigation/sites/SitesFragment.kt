/*
 * Shows the site list as a Compose screen and ties it to a side-panel animation state machine. The
 * state machine comes from a shared holder and is passed into the list's view model. Its position
 * stream drives two things: back presses are captured only while the list sits at the right, and
 * the keyboard is hidden whenever it moves elsewhere. Create-site clicks from the view model open
 * the new-site installation screen, or show a dialog when offline.
 */
package com.dortedex.companion.navigation.sites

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
import com.dortedex.appcomposables.sites.SiteList
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.extensions.hideKeyboard
import com.dortedex.companion.installation.InstallationNewSiteActivity
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimationStateMachineHolder
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.companion.offline.OfflineManager
import com.dortedex.companion.offline.showConfigurationNotAllowedInOfflineModeDialog
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SitesFragment : AnalyticsFragment() {

    /**
     * Taken from an activity-scoped holder when attached, so other fragments in the same activity
     * see the same instance; otherwise falls back to a fragment-scoped holder. Being lazy, it is
     * first built inside onCreateView.
     */
    private val stateMachine: SideAnimatorStateMachine by lazy {
        activity?.let {
            ViewModelProvider(it)[SideAnimationStateMachineHolder::class.java].stateMachine
        } ?: ViewModelProvider(this)[SideAnimationStateMachineHolder::class.java].stateMachine
    }

    /**
     * Starts disabled, so back presses pass through until the position stream enables it; when
     * handled, it sends the panel back to the middle.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            stateMachine.moveAnimatedView(Position.Middle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val viewModel = createViewModel {
            SitesListViewModel(stateMachine)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Clicks arriving after the fragment detaches are dropped; while offline, the dialog
            // replaces the launch.
            viewModel.createSiteClicked.collect {
                val context = context ?: return@collect
                if (OfflineManager.instance().isOffline) {
                    showInOfflineModeDialog()
                    return@collect
                }
                InstallationNewSiteActivity.startActivity(context)
            }
        }

        hideKeyboardOnListHidden(stateMachine)
        attachOnBackPressedCallback(stateMachine)

        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    SiteList(viewModel)
                }
            }
        }
    }

    private fun attachOnBackPressedCallback(stateMachine: SideAnimatorStateMachine) {
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Registered with the view lifecycle owner, so the dispatcher drops it when the
                // view is destroyed.
                activity?.onBackPressedDispatcher?.addCallback(
                    viewLifecycleOwner,
                    onBackPressedCallback
                )
                // Back navigation is only intercepted while the list is shown on the right
                stateMachine.sideAnimatorState.collectLatest { position ->
                    onBackPressedCallback.isEnabled = position is Position.Right
                }
            }
        }
    }

    private fun hideKeyboardOnListHidden(stateMachine: SideAnimatorStateMachine) {
        // Maps each position to whether the list is showing, for example Middle maps to false,
        // which hides the keyboard on the current view.
        stateMachine.sideAnimatorState.map { it is Position.Right }.also { isVisibleFlow ->
            viewLifecycleOwner.lifecycleScope.launch {
                isVisibleFlow.collectLatest { isVisible ->
                    if (isVisible) return@collectLatest
                    // Skips the call if the fragment has lost its context or view.
                    val context = context ?: return@collectLatest
                    val view = view ?: return@collectLatest
                    context.hideKeyboard(view)
                }
            }
        }
    }

    private fun showInOfflineModeDialog() {
        // Does nothing once detached.
        val context = context ?: return
        val parentFragmentManager = parentFragmentManager ?: return
        context.showConfigurationNotAllowedInOfflineModeDialog(parentFragmentManager)
    }
}
