/*
 * Collects the speaker transmitter's states into a collector bound to this activity, suspending
 * while collection runs.
 */
package com.dortedex.companion.video.live

internal suspend fun LiveActivity.observeSpeakerTransmitState() {
    speakerAudioTransmitter.state.collect(SpeakerTransmitStateCollector(this))
}
