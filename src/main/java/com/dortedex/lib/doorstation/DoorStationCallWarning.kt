/*
 * Pairs a call warning type with display text and derives a fixed analytics label from that type.
 */
package com.dortedex.lib.doorstation

data class DoorStationCallWarning(val warningType: DoorStationCallWarningType,
                                  val displayTitle: String,
                                  val displayText: String) {

    /**
     * The when is exhaustive over the enum, so adding a warning type will not compile until it
     * gets a label here.
     */
    val analyticsString = when (warningType) {
        DoorStationCallWarningType.NO_MIC_PERMISSION -> "no_mic_permission"
        DoorStationCallWarningType.NO_AUDIO_TRANSMIT_PERMISSION -> "no_audio_transmit_permission"
        DoorStationCallWarningType.AUDIO_TRANSMIT_FAILURE -> "audio_transmit_failure"
    }
}
