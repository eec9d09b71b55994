package com.dortedex.companion.connectapi.storageservice

/**
 * Represents a video source.
 * @property videoSourceIndex The index of the video source.
 * @property motionSettings The motion recording settings.
 * @property continuousSettings The continuous recording settings.
 * @property diskId The id of the disk.
 */
data class Source(
    val videoSourceIndex: Int?,
    val motionSettings: MotionSettings?,
    val continuousSettings: ContinuousSettings?,
    val diskId: String?
)
