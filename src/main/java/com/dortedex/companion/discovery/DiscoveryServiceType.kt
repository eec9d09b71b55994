/*
 * Maps mDNS service-type strings to enum values. The lookup map is keyed by each entry's
 * serviceType string, and from() classifies a discovered type string against those keys.
 */
package com.dortedex.companion.discovery

enum class DiscoveryServiceType(val serviceType: String) {
    VIDEO("_axis-video._tcp"),
    AUDIO("_axis-audiorelay._tcp"),
    NVR("_axis-nvr._tcp"),
    TV("_axis-companion-tv._tcp"),
    UNKNOWN("UNKNOWN");

    companion object {
        private val serviceTypeValuesMap = DiscoveryServiceType.values().associateBy(DiscoveryServiceType::serviceType)

        val INSTALLABLE_TYPES by lazy { setOf(
            VIDEO,
            AUDIO,
            NVR
        ) }

        /**
         * Every key contained in the input counts as a match, and the alphabetically smallest key
         * wins. So "_axis-video._tcp.local." gives VIDEO, and if the input held both audiorelay
         * and video keys, AUDIO wins. Null or no match gives UNKNOWN.
         */
        fun from(discoveredType: String?): DiscoveryServiceType = discoveredType?.let {
            val result = mutableMapOf<String, DiscoveryServiceType>()

            serviceTypeValuesMap.keys.forEach { key ->
                if (discoveredType.contains(key)) {
                    result[key] = serviceTypeValuesMap[key]!!
                }
            }

            result.toSortedMap().run {
                return@run if (isEmpty()) UNKNOWN else getOrDefault(firstKey(), UNKNOWN)
            }
        } ?: UNKNOWN
    }
}
