/*
 * Gson model of a device, reached through the event data and through firmware installs. Most
 * scalar properties are plain strings, whatever their JSON meaning, and each stays null when its
 * key is missing.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Device {
    @SerializedName("folder")
    @Expose
    var folder: Folder? = null

    @SerializedName("organization")
    @Expose
    var organization: Organization? = null

    @SerializedName("communicationAgent")
    @Expose
    var communicationAgent: CommunicationAgent? = null

    var createdAt: String? = null
    var updatedAt: String? = null
    var type: String? = null
    var model: String? = null
    var serialNumber: String? = null
    var firmwareVersion: String? = null
    var certificateThumbprint: String? = null
    var videoSourceCount: String? = null
    var videoSourceProvider: String? = null
    var recordedVideoProvider: String? = null
    var systemSoc: String? = null
    var organizationId: String? = null
    var address: String? = null
    var networkStatus: String? = null
    var systemStatus: String? = null
    var videoManagementSystems: Array<String?>? = null
    var tiltOrientation: String? = null
    var name: String? = null

    @SerializedName("eventTopics")
    @Expose
    var eventTopics: Array<EventTopic>? = null

    var imageResolution: String? = null

    @SerializedName("id")
    @Expose
    var id: String? = null

}
