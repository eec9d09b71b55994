/*
 * Maps an event topic string to a MetadataEventType. It tests fixed substrings and regular
 * expressions in a set order, and the first match wins. A null topic or a topic with no match
 * gives UNSUPPORTED. Substring checks match anywhere in the topic, while regex checks use
 * matchEntire and must cover the whole string.
 */
package com.dortedex.companion.notifications.remote.connectapi

object MetadataEventTopicParser {
    private const val PIR_FORMAT = "Sensor/PIR"
    private const val VMD_FORMAT = ":MotionDetection"
    private const val VMD2_FORMAT = "VideoMotionDetection/motion"
    /**
     * The topic must end in vmd3_video_ plus digits, for example ".../VMD3/vmd3_video_1".
     */
    private val vmd3RegexPattern = ".*VMD3/vmd3_video_(\\d+)$".toRegex()
    /**
     * Needs "VMD/Camera" directly, so a "VMDLite/Camera...ProfileANY" topic does not match here
     * and falls to the VMD_LITE check.
     */
    private val vmd4RegexPattern = ".*VMD/Camera.*ProfileANY$".toRegex()
    private val vmdLiteRegexPattern = ".*VMDLite/Camera.*ProfileANY$".toRegex()
    /**
     * Each guard pattern needs a slash on both sides, so the name must be an inner path segment
     * and not the final one.
     */
    private val fenceGuardRegexPattern = ".*/FenceGuard/.*".toRegex()
    private val motionGuardRegexPattern = ".*/MotionGuard/.*".toRegex()
    private val loiteringGuardRegexPattern = ".*/LoiteringGuard/.*".toRegex()
    private val objectAnalyticsRegexPattern = ".*/ObjectAnalytics/.*".toRegex()
    private const val DOOR_STATION_FORMAT = "Call/StateChange"
    private const val IO_FORMAT = "Device/Trigger/DigitalInput"
    private const val UNLOCK_DOOR_FORMAT = "Device/Trigger/Relay"

    /**
     * A plain-call wrapper around the extension below.
     */
    fun toMetadataType(topic: String?): MetadataEventType = topic.toMetadataType()

    /**
     * The extension compiles to toMetadataType(String) on the JVM, the same signature as the
     * wrapper above. The distinct JVM name avoids that clash.
     */
    @JvmName("topicToMetadataType")
    fun String?.toMetadataType(): MetadataEventType {
        if (this == null) {
            return MetadataEventType.UNSUPPORTED
        }
        // Order decides overlaps. For example, a topic containing both "Sensor/PIR" and
        // ":MotionDetection" is classed as PIR.
        return when {
            this.isPirTopic() -> MetadataEventType.PIR
            this.isVmdTopic() -> MetadataEventType.VMD
            this.isVmd2Topic() -> MetadataEventType.VMD2
            this.isVmd3Topic() -> MetadataEventType.VMD3
            this.isVmd4Topic() -> MetadataEventType.VMD4
            this.isVmdLiteTopic() -> MetadataEventType.VMD_LITE
            this.isFenceGuardTopic() -> MetadataEventType.FENCE_GUARD
            this.isMotionGuardTopic() -> MetadataEventType.MOTION_GUARD
            this.isLoiteringGuardTopic() -> MetadataEventType.LOITERING_GUARD
            this.isObjectAnalyticsTopic() -> MetadataEventType.OBJECT_ANALYTICS
            // Door station, IO and unlock door are tested last, so a topic that also fits a motion
            // pattern is classed as motion.
            this.isDoorStationTopic() -> MetadataEventType.DOOR_STATION
            this.isIOTopic() -> MetadataEventType.IO
            this.isUnlockDoorTopic() -> MetadataEventType.UNLOCK_DOOR
            else -> MetadataEventType.UNSUPPORTED
        }
    }

    private fun String.isPirTopic(): Boolean {
        return this.contains(PIR_FORMAT)
    }

    private fun String.isVmdTopic(): Boolean {
        return this.contains(VMD_FORMAT)
    }

    private fun String.isVmd2Topic(): Boolean {
        return this.contains(VMD2_FORMAT)
    }

    private fun String.isVmd3Topic(): Boolean {
        return vmd3RegexPattern.matchEntire(this) != null
    }

    private fun String.isVmd4Topic(): Boolean {
        return vmd4RegexPattern.matchEntire(this) != null
    }

    private fun String.isVmdLiteTopic(): Boolean {
        return vmdLiteRegexPattern.matchEntire(this) != null
    }

    private fun String.isFenceGuardTopic(): Boolean {
        return fenceGuardRegexPattern.matchEntire(this) != null
    }

    private fun String.isMotionGuardTopic(): Boolean {
        return motionGuardRegexPattern.matchEntire(this) != null
    }

    private fun String.isLoiteringGuardTopic(): Boolean {
        return loiteringGuardRegexPattern.matchEntire(this) != null
    }

    private fun String.isObjectAnalyticsTopic(): Boolean {
        return objectAnalyticsRegexPattern.matchEntire(this) != null
    }

    private fun String.isDoorStationTopic(): Boolean {
        return this.contains(DOOR_STATION_FORMAT)
    }

    private fun String.isIOTopic(): Boolean {
        return this.contains(IO_FORMAT)
    }

    private fun String.isUnlockDoorTopic(): Boolean {
        return this.contains(UNLOCK_DOOR_FORMAT)
    }
}
