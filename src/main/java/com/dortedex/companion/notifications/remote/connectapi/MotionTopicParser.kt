/*
 * Pulls a zero-based video source index out of a motion event topic, and rewrites the camera
 * profile segment of a topic. parseVideoSource picks one of two patterns and returns null on a
 * null topic or no match. getTopicWithVideoSource only handles the Camera form.
 */
package com.dortedex.companion.notifications.remote.connectapi

import com.dortedex.companion.extensions.asInt
import java.util.regex.Pattern

object MotionTopicParser {
    private const val CAMERA_PREFIX = "Camera"
    private const val DEVICE_PREFIX = "Device"
    private const val PROFILE_SUFFIX = "Profile"
    private const val SCENARIO_SUFFIX = "Scenario"

    private val videoSourcePattern = Pattern.compile("$CAMERA_PREFIX(\\d+)$PROFILE_SUFFIX")
    private val videoSourcePatternObjectAnalyzer =
        Pattern.compile("$DEVICE_PREFIX(\\d+)$SCENARIO_SUFFIX")

    fun parseVideoSource(topic: String?): Int? {
        topic ?: return null

        // Any topic containing "Scenario" is matched only against the Device<n>Scenario form, so
        // the Camera number is then never read.
        val matcher = if (topic.contains(SCENARIO_SUFFIX)) {
            videoSourcePatternObjectAnalyzer.matcher(topic)
        } else {
            videoSourcePattern.matcher(topic)
        }

        return if (matcher.find()) {
            val videoSourceStr = matcher.group(1)
            // The captured number is one-based, so "Device3Scenario" gives 2.
            videoSourceStr?.asInt()?.let { it - 1 }
        } else null
    }

    fun getTopicWithVideoSource(motionTopic: String, videoSource: Int): String {
        // Only the first Camera<n>Profile segment is replaced, and a topic without one is returned
        // unchanged.
        return videoSourcePattern.matcher(motionTopic)
            .replaceFirst("$CAMERA_PREFIX${videoSource}$PROFILE_SUFFIX")
    }
}
