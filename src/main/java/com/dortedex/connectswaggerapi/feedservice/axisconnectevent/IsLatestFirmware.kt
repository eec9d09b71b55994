/*
 * Pairs a nullable Device with a Boolean from the JSON key "value"; either stays null when the key
 * is absent.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class IsLatestFirmware {
    @SerializedName("device")
    @Expose
    var device: Device? = null

    @SerializedName("value")
    @Expose
    var value: Boolean? = null

}
