/*
 * Exposes invitation events as snackbar states. Each collect subscribes to the source flow again
 * and routes every event through a SnackbarStateCollector, which emits into the caller's
 * collector.
 */
package com.dortedex.companion.navigation.usersettings.invitations

import com.dortedex.companion.navigation.snackbar.SnackbarStateProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SnackbarStateFlow(
    private val flow: Flow<MainInvitationStateMachine.InvitationEvent?>,
    private val machine: MainInvitationStateMachine,
) : Flow<SnackbarStateProvider.State> {

    override suspend fun collect(collector: FlowCollector<SnackbarStateProvider.State>) {
        flow.collect(SnackbarStateCollector(collector, machine))
    }
}
