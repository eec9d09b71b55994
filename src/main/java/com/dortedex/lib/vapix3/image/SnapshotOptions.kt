package com.dortedex.lib.vapix3.image

/**
 * Optional image.cgi settings; null leaves the device's default.
 */
data class SnapshotOptions(
    val resolution: String? = null,
    val compression: Int? = null,
) {
    fun toParameters(): Map<String, String> = buildMap {
        resolution?.let { put("resolution", it) }
        compression?.let { put("compression", it.toString()) }
    }
}
