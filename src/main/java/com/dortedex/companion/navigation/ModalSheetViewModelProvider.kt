/*
 * Factory function for ModalSheetViewModel that combines the app-update sheet state provider, the
 * main invitation state machine and the event-filter sheet state provider. Each invocation builds
 * a new view model from the same three holders given at construction.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.navigation.appupdate.AppUpdateDataHolder
import com.dortedex.companion.navigation.events.edge.EventFiltersViewModel
import com.dortedex.companion.navigation.usersettings.invitations.InvitationDataHolder

class ModalSheetViewModelProvider(
    private val appUpdateViewModel: AppUpdateDataHolder,
    private val invitationDataHolder: InvitationDataHolder,
    private val eventFiltersViewModel: EventFiltersViewModel
) :
    () -> ModalSheetViewModel {
    override fun invoke() = ModalSheetViewModel(
        appUpdateViewModel.appUpdateModalSheetStateProvider,
        invitationDataHolder.mainInvitationStateMachine,
        eventFiltersViewModel.filtersModalSheetStateProvider
    )
}
