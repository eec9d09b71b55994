/*
 * Maps a device's product type string to a fixed group and answers capability questions for each
 * group. from checks the constants in declaration order and returns the first one whose label
 * appears inside the given type. The boolean checks use exhaustive when expressions, so adding a
 * constant forces every check to be updated.
 */
package com.dortedex.domain.device

/**
 * Grouping of devices by their product type
 */
enum class DeviceGroup(val prodType: String) {

    AUDIO_AMPLIFIER("Audio Amplifier"),
    AUDIO_BRIDGE("Audio Bridge"),
    CAMERA("Camera"),
    DOOR_STATION("Video Door Station"),
    INTERCOM("Video Intercom"),
    RECORDER("Video Recorder"),
    ENCODER("Video Encoder"),
    SPEAKER("Speaker"),
    STROBE("Strobe Siren"),
    IO_MODULE("IO Module"),
    UNKNOWN("Unknown");


    /**
     * True for cameras, door stations, intercoms and encoders; recorders return false here.
     */
    fun hasVideoSource(): Boolean {
        return when (this) {
            AUDIO_AMPLIFIER -> false
            AUDIO_BRIDGE -> false
            CAMERA -> true
            DOOR_STATION -> true
            INTERCOM -> true
            STROBE -> false
            RECORDER -> false
            IO_MODULE -> false
            SPEAKER -> false
            ENCODER -> true
            UNKNOWN -> false
        }
    }
    /**
     * Intercoms also count as door stations, so both return true.
     */
    fun isDoorStation(): Boolean {
        return when (this) {
            AUDIO_AMPLIFIER -> false
            AUDIO_BRIDGE -> false
            CAMERA -> false
            DOOR_STATION -> true
            INTERCOM -> true
            STROBE -> false
            RECORDER -> false
            IO_MODULE -> false
            SPEAKER -> false
            ENCODER -> false
            UNKNOWN -> false
        }
    }
    fun isRecorder(): Boolean {
        return when (this) {
            AUDIO_AMPLIFIER -> false
            AUDIO_BRIDGE -> false
            CAMERA -> false
            DOOR_STATION -> false
            INTERCOM -> false
            STROBE -> false
            RECORDER -> true
            IO_MODULE -> false
            SPEAKER -> false
            ENCODER -> false
            UNKNOWN -> false
        }
    }
    /**
     * Audio amplifiers and audio bridges count as speakers, along with SPEAKER itself.
     */
    fun isSpeaker(): Boolean {
        return when (this) {
            AUDIO_AMPLIFIER -> true
            AUDIO_BRIDGE -> true

            CAMERA -> false
            DOOR_STATION -> false
            STROBE -> false
            RECORDER -> false
            IO_MODULE -> false
            SPEAKER -> true
            ENCODER -> false
            UNKNOWN -> false
            INTERCOM -> false
        }
    }


    /**
     * Fetches the DeviceGroup whose product type is contained in the provided type identifier of the device.
     *
     * @param type the type identifier of the device
     * @return the matching DeviceGroup of the given device type, or UNKNOWN if none matches
     */
    companion object {
        fun from(type: String): DeviceGroup =
            (DeviceGroup.values().firstOrNull {
                // Matching is by containment and the first hit wins: "Network Video Encoder" gives
                // ENCODER, while a type containing both "Audio Amplifier" and "Speaker" gives
                // AUDIO_AMPLIFIER because it is declared earlier; an empty type matches nothing
                // and falls back to UNKNOWN.
                type.contains(it.prodType)
            } ?: DeviceGroup.UNKNOWN)
    }
}
