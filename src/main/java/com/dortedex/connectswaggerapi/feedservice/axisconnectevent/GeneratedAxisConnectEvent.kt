/*
 * Gson model of a top-level feed event. It holds envelope strings, permission arrays and the event
 * payload. Every property is a val with a null default, filled by Gson through reflection. Only
 * eventData has an explicit JSON key, and all other properties map by their own names.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeneratedAxisConnectEvent {
    val resourceType: String? = null
    val eventType: String? = null
    val permissionNodes: Array<String>? = null
    val additional: Additional? = null

    /**
     * The payload is read from the JSON key "data", so renaming this property does not change the
     * mapping.
     */
    @SerializedName("data")
    @Expose
    val eventData: GeneratedEventData? = null

    val action: String? = null
    val correlationId: String? = null
    val timestamp: String? = null
    val version: String? = null
    val siteId: String? = null
    val receivedTimestamp: String? = null
    val permissionUsers: Array<String?>? = null
    val userHid: String? = null
    val sourceEventId: String? = null
    val userId: String? = null
    val organizationId: String? = null

}
