/*
 * Maps a device product-type string to a group and answers capability questions per group. Every
 * when expression lists all constants without an else, so adding a constant breaks compilation
 * until each predicate is updated.
 */
package com.dortedex.companion.connectapi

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

    fun hasVideoSource(): Boolean {
        return when (this) {
            CAMERA, ENCODER, DOOR_STATION, INTERCOM -> true
            AUDIO_AMPLIFIER, AUDIO_BRIDGE, STROBE, RECORDER, IO_MODULE, SPEAKER, UNKNOWN -> false
        }
    }

    fun isDoorStation(): Boolean {
        return when (this) {
            // INTERCOM counts as a door station here as well as DOOR_STATION.
            DOOR_STATION, INTERCOM -> true
            CAMERA, ENCODER, AUDIO_AMPLIFIER, AUDIO_BRIDGE, STROBE, RECORDER, IO_MODULE, SPEAKER, UNKNOWN -> false
        }
    }

    fun isRecorder(): Boolean {
        return when (this) {
            RECORDER -> true
            CAMERA, ENCODER, AUDIO_AMPLIFIER, AUDIO_BRIDGE, STROBE,
            IO_MODULE, SPEAKER, DOOR_STATION, INTERCOM, UNKNOWN -> false
        }
    }

    fun isSpeaker(): Boolean {
        return when (this) {
            AUDIO_AMPLIFIER, AUDIO_BRIDGE, SPEAKER -> true
            CAMERA, ENCODER, DOOR_STATION, INTERCOM,
            RECORDER, IO_MODULE, STROBE, UNKNOWN -> false
        }
    }

    companion object {
        /**
         * Does a case-sensitive substring search in declaration order, and the first hit wins.
         * "Network Video Door Station" passes the audio groups and CAMERA, then matches
         * DOOR_STATION. A string that matches nothing, including an empty one, yields UNKNOWN.
         */
        fun from(type: String): DeviceGroup {
            for (group in values()) {
                if (type.contains(group.prodType)) {
                    return group
                }
            }
            return UNKNOWN
        }
    }
}
