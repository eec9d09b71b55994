package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A device event as the feed service stores it: its topic, UTC time, and the source and data
 * parameters (name and value) the device sent with it.
 */
class MetadataEvent {
    @SerializedName("serialNumber")
    @Expose
    var serialNumber: String? = null

    @SerializedName("topic")
    @Expose
    var topic: String? = null

    @SerializedName("utcTimeStamp")
    @Expose
    var utcTimeStamp: String? = null

    @SerializedName("source")
    @Expose
    var source: List<SimpleItem>? = null

    @SerializedName("data")
    @Expose
    var data: List<SimpleItem>? = null

}
