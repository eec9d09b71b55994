/*
 * Subscribes to the speaker view model's disconnected-speaker event flow and hands each emission
 * to a toast collector bound to this activity.
 */
package com.dortedex.companion.navigation

internal class DisconnectedSpeakerCallOutCollection(
    private val activity: NavigationWrapperActivity
) {
    suspend fun collect() {
        activity.speakerFABViewModel.eventHandleDisconnectedSpeakerCallOut.collect(
            DisconnectedSpeakerToastCollector(
                activity
            )
        )
    }
}
