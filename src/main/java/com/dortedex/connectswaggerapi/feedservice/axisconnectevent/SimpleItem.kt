/*
 * Both fields are nullable strings filled from the JSON keys "name" and "value" and left null when
 * a key is missing.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One name/value parameter of a [MetadataEvent].
 */
class SimpleItem {
    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

}
