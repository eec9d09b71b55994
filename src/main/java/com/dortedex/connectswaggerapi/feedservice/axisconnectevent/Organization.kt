package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Organization {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * The users that belong to the organization after the change.
     */
    @SerializedName("userIds")
    @Expose
    var userIds: List<String>? = null

}
