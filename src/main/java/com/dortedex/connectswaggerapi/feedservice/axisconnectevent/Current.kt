/*
 * Gson model of the state after a change. Any of its sections may be present, and each stays null
 * when its key is missing. Several properties are declared val with a null initializer. Gson
 * assigns fields by reflection, so these still receive the parsed values, but Kotlin code cannot
 * reassign them.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Current {
    @SerializedName("metadataEvent")
    @Expose
    val metadataEvent: MetadataEvent? = null

    @SerializedName("organization")
    @Expose
    var organization: Organization? = null

    @SerializedName("folder")
    @Expose
    var folder: Folder? = null

    @SerializedName("newFirmwareAvailable")
    @Expose
    var newFirmwareAvailable: @JvmSuppressWildcards NewFirmwareAvailable? = null

    @SerializedName("isLatestFirmware")
    @Expose
    val isLatestFirmware: @JvmSuppressWildcards IsLatestFirmware? = null

    @SerializedName("collaborator")
    @Expose
    var collaborator: @JvmSuppressWildcards Collaborator? = null

    @SerializedName("device")
    @Expose
    val device: @JvmSuppressWildcards Device? = null

    /**
     * Parsed from a JSON array of strings, and null when the key is missing.
     */
    @SerializedName("roles")
    @Expose
    val roles: Array<String>? = null

    @SerializedName("firmwareInstall")
    @Expose
    val firmwareInstall: @JvmSuppressWildcards FirmwareInstall? = null

}
