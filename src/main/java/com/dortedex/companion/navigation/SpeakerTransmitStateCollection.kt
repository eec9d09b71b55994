/*
 * Collects the state flow of the activity's speaker audio transmitter and passes each state to
 * TransmitStateCollector for the UI reaction.
 */
package com.dortedex.companion.navigation

internal class SpeakerTransmitStateCollection(
    private val activity: NavigationWrapperActivity
) {
    suspend fun collect() {
        activity.speakerAudioTransmitterHolder.speakerAudioTransmitter.state.collect(
            TransmitStateCollector(
                activity
            )
        )
    }
}
