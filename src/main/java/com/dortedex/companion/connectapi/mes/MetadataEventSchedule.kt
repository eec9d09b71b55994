/*
 * Models a metadata event schedule with its devices, the topics of each device and an enabled or
 * disabled status. Status converts between its two objects and the string values used in API
 * requests.
 */
package com.dortedex.companion.connectapi.mes

data class MetadataEventSchedule(
    val id: String,
    val name: String?,
    val description: String?,
    val nodeArn: String,
    val devices: List<Device>,
    val periods: String,
    val status: Status,
    val lastModified: String,
    val snoozedUntil: String?,
) {
    data class Device(
        val id: String,
        val serialnumber: String,
        val topics: List<String>,
    )

    /**
     * The class is sealed with two objects, so the when in apiValue is exhaustive and a new
     * subclass must be added there.
     */
    sealed class Status {
        object Enabled : Status()

        object Disabled : Status()

        // Value used for the status in API requests
        internal fun apiValue(): String = when (this) {
            is Enabled -> ENABLED_VALUE
            is Disabled -> DISABLED_VALUE
        }

        /**
         * The match in from is exact and case-sensitive, so "Enabled" gives null. It inverts
         * apiValue for both objects.
         */
        companion object {
            private const val DISABLED_VALUE = "disabled"
            private const val ENABLED_VALUE = "enabled"

            // Returns null for unknown values
            fun from(string: String): Status? = when (string) {
                ENABLED_VALUE -> Enabled
                DISABLED_VALUE -> Disabled
                else -> null
            }
        }
    }
}
