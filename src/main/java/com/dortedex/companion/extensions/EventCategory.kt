/*
 * Pairs each event kind with the resource type and event type strings that identify it.
 */
package com.dortedex.companion.extensions

enum class EventCategory(val resourceType: String, val eventType: String) {
    DEVICE_CONFIG_FINISHED(
        resourceType = "deviceConfiguration",
        eventType = "configurationFinished"
    ),
    METADATA_CREATED(
        resourceType = "metadataEvent",
        eventType = "created"
    ),
    /**
     * Catch-all entry that carries no identifying strings.
     */
    UNKNOWN(resourceType = "", eventType = "")
}
