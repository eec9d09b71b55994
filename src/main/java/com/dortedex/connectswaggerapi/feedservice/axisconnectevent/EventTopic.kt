/*
 * Holds a single nullable topic string, mapped to the JSON key "topic".
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventTopic {
    @SerializedName("topic")
    @Expose
    var topic: String? = null

}
