package com.dortedex.companion.connectapi.deviceservice

/**
 * A representation of Remote Device Topics through the Connect Device API
 */
class DeviceTopics(
        val deviceId: String,
        val topics: List<Topic>
) {

    /**
     * A representation of a Remote Device Topic
     *
     * @param topicString: A remote device topic string returned from the Connect API.
     */
    data class Topic(val topicString: String) {

        /**
         * Checks whether this topic represents a disarmed device.
         */
        val isDisarmed: Boolean
            get() =// TODO: Find out how Connect represents device disarmed
                true

    }

}
