/*
 * Gson model of a firmware install, giving the old and new versions and the device it targets. The
 * state and time fields below lack @Expose and map by their property names.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FirmwareInstall {
    @SerializedName("newVersion")
    @Expose
    var newVersion: String? = null

    @SerializedName("oldVersion")
    @Expose
    var oldVersion: String? = null

    @SerializedName("device")
    @Expose
    var device: Device? = null

    var state: String? = null
    var createdTime: String? = null
    var status: String? = null
    var stateChangeTime: String? = null

}
