/*
 * Holds the fixed text pieces and keys for building RTSP stream, media.cgi and recording-export
 * URLs, plus the minimum firmware versions for CVP, camera and doorstation devices for HTTPS, RTSP
 * stream auth and HTTPS playback.
 */
package com.dortedex.companion.connectapi.vapixservice

import com.dortedex.lib.data.Version

object StreamingResources {
    const val AXIS_ORIG_SW_TRUE = "Axis-Orig-Sw=true"
    const val PROTOCOL_RTSP = "rtsp://"
    const val MEDIA_AMP = "/axis-media/media.amp"
    const val PULL_MODE_TRUE = "pull=1"
    const val STREAM_PROFILE_KEY = "streamprofile"
    const val VIDEO_SOURCE_KEY = "source"
    const val VIDEO_SOURCE_CAMERA_KEY = "camera"
    const val CAMERA_INDEX_VALUE_DEFAULT = 1
    const val DUMMY_STRING = "companion"
    const val AUDIO_KEY = "audio"
    /**
     * Built from DUMMY_STRING twice around a colon, so it reads companion:companion in
     * user:password shape.
     */
    const val DUMMY_CREDENTIALS = "$DUMMY_STRING:$DUMMY_STRING"
    const val DEVICE_KEY = "device"
    const val AUDIO_OFF_VALUE = 0
    const val AUDIO_ON_VALUE = 1
    const val MEDIA_CGI = "/axis-cgi/media.cgi"
    const val DISK_ID_KEY = "diskid"
    const val RECORDING_ID_KEY = "recordingid"
    const val START_TIME_KEY = "starttime"
    const val STOP_TIME_KEY = "stoptime"
    const val EXPORT_FORMAT_KEY = "exportformat"
    const val EXPORT_FORMAT_MATROSKA = "matroska"
    const val EXPORT_CGI = "/axis-cgi/record/export/exportrecording.cgi"

    /**
     * Each minimum is built on first access through lazy and then reused; CVP minimums give four
     * numbers and a CVP suffix, while camera and doorstation minimums give only two numbers.
     */
    val HTTPS_CVP_FIRMWARE_MIN: Version by lazy {
        Version(19, 38, 3, 0, "CVP")
    }
    val HTTPS_CAMERA_FIRMWARE_MIN: Version by lazy {
        Version(9, 50)
    }
    val HTTPS_DOORSTATION_FIRMWARE_MIN: Version by lazy {
        Version(1, 95)
    }
    val RTSP_STREAM_AUTH_CAMERA_FIRMWARE_MIN: Version by lazy {
        Version(5, 70)
    }
    val RTSP_STREAM_AUTH_DOORSTATION_FIRMWARE_MIN: Version by lazy {
        Version(1, 57)
    }
    val HTTPS_PLAYBACK_CVP_FIRMWARE_MIN: Version by lazy {
        Version(20, 0, 1, 0, "CVP")
    }
    val HTTPS_PLAYBACK_CAMERA_FIRMWARE_MIN: Version by lazy {
        Version(9, 70)
    }
    val HTTPS_PLAYBACK_DOORSTATION_FIRMWARE_MIN: Version by lazy {
        Version(1, 97)
    }

    /**
     * profileName holds the text form of each entry, for example HIGH gives ACC_High.
     */
    enum class StreamProfileName(val profileName: String) {
        LOW("ACC_Low"),
        HIGH("ACC_High")
    }
}
