package com.dortedex.companion.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class LaunchSpeakersDialogCollector(
    private val activity: NavigationWrapperActivity
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Skips show while the dialog is already added, so repeated events never stack a second
        // sheet.
        if (!activity.speakersListDialog.isAdded) {
            activity.speakersListDialog.showNow(
                activity.supportFragmentManager, "navigation_wrapper_speakers_bottom_sheet_dialog"
            )
        }
    }
}
