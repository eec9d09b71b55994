/*
 * Creates a fresh SpeakerAudioTransmitterHolder on every invocation and shares nothing between
 * calls.
 */
package com.dortedex.companion.navigation

private object SpeakerAudioTransmitterHolderFactory : () -> SpeakerAudioTransmitterHolder {
    override fun invoke(): SpeakerAudioTransmitterHolder {
        return SpeakerAudioTransmitterHolder()
    }
}
