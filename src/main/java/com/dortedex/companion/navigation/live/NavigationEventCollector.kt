/*
 * Turns each installation indicator navigation event into a navigation action from the multiview
 * destination, then navigates there.
 */
package com.dortedex.companion.navigation.live

import androidx.navigation.fragment.findNavController

import com.dortedex.companion.R
import com.dortedex.companion.installation.InstallationOngoingIndicatorViewModel.NavigationEvent

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(
    private val multiviewFragment: MultiviewFragment
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        // The when has no else branch, so adding an event type requires adding its action here.
        multiviewFragment.findNavController().navigate(
            when (value) {
                NavigationEvent.CloudConnectOnboarding -> R.id.action_multiview_to_cloud_connect
                NavigationEvent.AcsEdgeConfiguration -> R.id.action_multiview_to_installingDevices
            }
        )
    }
}
