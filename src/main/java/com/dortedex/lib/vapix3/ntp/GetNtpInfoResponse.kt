package com.dortedex.lib.vapix3.ntp

/**
 * The three nullable fields are null when the device leaves them out. Every other field is
 * required, and the response is rejected without it.
 */
data class GetNtpInfoResponse(
        /**
         *
         *     Enables or disables automatic NTP synchronization.
         */
        val enabled: Boolean,

        /**
         *     Source of the NTP servers.
         */
        val serversSource: String,

        /**
         *     The maximum number of static servers the product supports.
         */
        val maxSupportedStaticServers: Int,

        /**
         *     Static NTP servers used for synchronization.
         */
        val staticServers: List<String>,

        /**
         *     Servers that will be advertised online.
         */
        val advertisedServers: List<String>,

        /**
         *     Reports if the time is synchronized.
         */
        val synced: Boolean?,

        /**
         *     Time to next time sync in seconds.
         */
        val timeToNextSync: Int?,

        /**
         *     Time offset correction value in seconds.
         */
        val timeOffset: Double?
)
