/*
 * Collects the speaker view model's launch-dialog events and passes each one to a collector that
 * shows the speakers bottom sheet.
 */
package com.dortedex.companion.navigation

internal class LaunchSpeakersDialogCollection(
    private val activity: NavigationWrapperActivity
) {
    suspend fun collect() {
        activity.speakerFABViewModel.eventLaunchSpeakersDialog.collect(
            LaunchSpeakersDialogCollector(activity)
        )
    }
}
