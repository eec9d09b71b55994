/*
 * Typed camera capability values, split into device-wide ones and ones tied to a video source.
 * Each group has a Name enum whose entries parse a stored string into the matching value class.
 * These are the same names used when the values are written to the database.
 */
package com.dortedex.companion.video.live.sourcevalue

sealed class SourceValue {

    sealed class Device : SourceValue() {
        class Speaker(val isSupported: Boolean) : Device()
        class EchoCancellation(val isSupported: Boolean) : Device()
        class UnlockDoorPort(val port: Int) : Device()
        class UnlockDoorPulseTime(val ms: Int) : Device()

        enum class Name {
            SPEAKER_SUPPORT {
                // toBoolean gives true only for "true" in any letter case; any other text gives
                // false.
                override fun toDeviceValue(value: String) = Speaker(value.toBoolean())
            },
            ECHO_CANCELLATION {
                override fun toDeviceValue(value: String) = EchoCancellation(value.toBoolean())
            },
            UNLOCK_DOOR_PORT {
                // toInt throws NumberFormatException on text that is not a number.
                override fun toDeviceValue(value: String) = UnlockDoorPort(value.toInt())
            },
            UNLOCK_DOOR_PULSE_TIME {
                override fun toDeviceValue(value: String) = UnlockDoorPulseTime(value.toInt())
            };

            abstract fun toDeviceValue(value: String): Device
        }
    }

    sealed class VideoSource : SourceValue() {

        class PtzSupport(val isSupported: Boolean) : VideoSource()

        enum class Name {
            PTZ_SUPPORT {
                override fun toVideoSourceValue(value: String) = PtzSupport(value.toBoolean())
            };

            abstract fun toVideoSourceValue(value: String): PtzSupport
        }
    }
}
