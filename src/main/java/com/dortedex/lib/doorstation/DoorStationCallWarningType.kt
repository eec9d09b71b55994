/*
 * Lists the kinds of warning a door station call can raise.
 */
package com.dortedex.lib.doorstation

enum class DoorStationCallWarningType {
    NO_AUDIO_TRANSMIT_PERMISSION,
    NO_MIC_PERMISSION,
    AUDIO_TRANSMIT_FAILURE

}
