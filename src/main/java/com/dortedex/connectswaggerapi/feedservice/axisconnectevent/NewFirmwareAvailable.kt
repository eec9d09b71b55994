/*
 * Pairs a nullable Device with a version string from the JSON key "version"; both default to null.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewFirmwareAvailable {
    @SerializedName("device")
    @Expose
    var device: Device? = null

    @SerializedName("version")
    @Expose
    var version: String? = null

}
