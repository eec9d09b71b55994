package com.dortedex.companion.video.live.sourcevalue

/**
 * Defines a source of values, like Device or VideoSource.
 *
 */
sealed class ValueSource(open val values: List<SourceValue>) {

    /**
     * Types of values coming from the device.
     *
     * @property id identifies the device.
     * @property values List of [SourceValue.Device].
     */
    class Device(
        val id: String,
        override val values: List<SourceValue.Device>
    ) : ValueSource(values)

    /**
     * Types of values coming from one of the streams of the device.
     *
     * @property id identifies a device.
     * @property index identifies one of the streams of the device.
     * @property values List of [SourceValue.VideoSource].
     */
    class VideoSource(
        val id: String,
        val index: Int,
        override val values: List<SourceValue.VideoSource>
    ) : ValueSource(values)
}
