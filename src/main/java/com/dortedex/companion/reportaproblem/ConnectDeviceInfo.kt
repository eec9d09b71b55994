/*
 * Builds a plain-text, newline-separated description of a companion device for problem reports.
 * The first line holds the serial number, id and name, then comes one tab-indented line per topic,
 * each followed by its schedules indented two tabs. The topics and schedules lists are set after
 * construction and may stay null; a null or empty list produces a placeholder line instead of
 * failing.
 */
package com.dortedex.companion.reportaproblem

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.DeviceTopic
import com.dortedex.companion.connectapi.DeviceTopicSchedule

class ConnectDeviceInfo (
    val device: CompanionDevice
) {
    var topics: List<DeviceTopic>? = null
    var schedules: List<DeviceTopicSchedule>? = null

    fun toStringRepresentation(): String {
        val output = StringBuilder()
        output.append(DELIMITER)
        output.append(DEVICE_PREFIX)
            .append(SERIAL_NUMBER_PREFIX).append(device.serialNumber)
            .append(DEVICE_FIELD_DELIMITER).append(ID_PREFIX).append(device.id)
            .append(DEVICE_FIELD_DELIMITER).append(NAME_PREFIX).append(device.videoSourceName)

        topics?.forEach { topic ->
            output.append(DELIMITER).append(TOPIC_INDENT)
                .append(topic.topic)

            // Schedules are matched to a topic by equal topic value, so a topic with several
            // matching schedules prints each one, and schedules whose topic is not in the list are
            // never printed.
            val topicSchedules = schedules?.filter { it.topic == topic.topic }
            topicSchedules?.forEach { topicSchedule ->
                val scheduleString = topicSchedule.schedule.replace(DELIMITER, DELIMITER + SCHEDULE_INDENT)
                output.append(DELIMITER).append(SCHEDULE_INDENT)
                    .append(scheduleString)
            }

            if (topicSchedules.isNullOrEmpty()) {
                output.append(DELIMITER).append(SCHEDULE_INDENT)
                    .append(NO_SCHEDULES_REGISTERED)
            }
        }

        // Because this check runs after the loop, the placeholder follows the device line directly
        // when there are no topics.
        if (topics.isNullOrEmpty()) {
            output.append(DELIMITER)
                .append(TOPIC_INDENT).append(NO_TOPICS_REGISTERED)
        }

        return output.toString()
    }

    companion object {
        private const val DEVICE_PREFIX = "Device: "
        private const val SERIAL_NUMBER_PREFIX = "S/N: "
        private const val ID_PREFIX = "Connect-id: "
        private const val NAME_PREFIX = "Name: "
        private const val DELIMITER = "\n"
        private const val DEVICE_FIELD_DELIMITER = ", "
        private const val SCHEDULE_INDENT = "\t\t"
        private const val TOPIC_INDENT = "\t"
        private const val NO_TOPICS_REGISTERED = "No topics found for this device"
        private const val NO_SCHEDULES_REGISTERED = "No schedules found"
    }
}
