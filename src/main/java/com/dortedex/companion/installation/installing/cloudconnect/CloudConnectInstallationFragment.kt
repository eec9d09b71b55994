/*
 * Hosts the cloud-connect installation screen in a Compose view and wires its close and hide
 * callbacks to navigation. Closing also clears stored configuration-device data in the background,
 * while hiding only leaves the screen. Both callbacks then either pop the back stack or finish the
 * activity.
 */
package com.dortedex.companion.installation.installing.cloudconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.dortedex.appcomposables.installation.cloudconnect.CloudConnectInstallationScreen
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.companion.R
import com.dortedex.companion.extensions.createViewModel
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.lib.analytics.AnalyticsFragment
import kotlinx.coroutines.launch

class CloudConnectInstallationFragment : AnalyticsFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewModel = createViewModel<CloudConnectInstallationViewModelImpl> {
            CloudConnectInstallationViewModelImpl()
        }
        // The controller is looked up once here, outside composition, and both callbacks capture
        // it.
        val navController = findNavController()
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    CloudConnectInstallationScreen(
                        viewModel = viewModel,
                        close = {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The clear runs in a coroutine tied to the view lifecycle, so the
                                // navigation below goes ahead without waiting for it to finish.
                                ConfigurationDeviceDataStore
                                    .getInstance()
                                    .clearAll()
                            }
                            closeCloudConnectInstallationFragment(navController)
                        },
                        hide = {
                            closeCloudConnectInstallationFragment(navController)
                        }
                    )
                }
            }
        }
    }

    // Pops back if the navigation graph is on the back stack, otherwise finishes the hosting activity.
    private fun closeCloudConnectInstallationFragment(navController: NavController) {
        // Scans the whole current back stack for an entry whose destination is the root navigation
        // graph.
        val rootInBackStack = navController.currentBackStack.value.firstOrNull {
            it.destination.id == R.id.navigation_graph
        } != null
        if (rootInBackStack) {
            navController.popBackStack()
        } else {
            // Without that entry there is nothing to pop back to, so the hosting activity is
            // ended. Nothing happens if the fragment is detached.
            activity?.finish()
        }
    }
}
