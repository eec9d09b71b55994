package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The device of a configuration event: whether its configuration has finished and ended in error.
 */
class ConfigDevice {
    @SerializedName("serialNumber")
    @Expose
    var serialNumber: String? = null

    @SerializedName("finished")
    @Expose
    var finished: Boolean? = null

    @SerializedName("error")
    @Expose
    var error: Boolean? = null

}
