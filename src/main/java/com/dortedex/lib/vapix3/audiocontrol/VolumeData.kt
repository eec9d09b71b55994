package com.dortedex.lib.vapix3.audiocontrol

/**
 * Class used to hold audio parameters.
 *
 * @property foregroundVolume Foreground volume.
 * @property foregroundVolumeUnit Foreground volume unit.
 * @property isForegroundVolumeMute Foreground mute.
 * @property backgroundVolume Background volume.
 * @property backgroundVolumeUnit Background volume unit.
 * @property isBackgroundVolumeMute Background mute.
 */
data class VolumeData(
    val foregroundVolume: Int,
    val foregroundVolumeUnit: String,
    val isForegroundVolumeMute: Boolean,
    val backgroundVolume: Int,
    val backgroundVolumeUnit: String,
    val isBackgroundVolumeMute: Boolean,
)
