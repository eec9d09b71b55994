/*
 * Gson model of the state before a change. It holds folder, firmware and organization sections,
 * and each stays null when its key is missing from the JSON.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Before {
    @SerializedName("folder")
    @Expose
    var folder: Folder? = null

    @SerializedName("newFirmwareAvailable")
    @Expose
    var newFirmwareAvailable: NewFirmwareAvailable? = null

    @SerializedName("organization")
    @Expose
    var organization: Organization? = null

    @SerializedName("isLatestFirmware")
    @Expose
    var isLatestFirmware: IsLatestFirmware? = null

}
