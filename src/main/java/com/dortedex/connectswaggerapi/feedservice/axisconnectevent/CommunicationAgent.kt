/*
 * Holds one nullable id that Gson reads from and writes to the JSON key "id".
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CommunicationAgent {
    @SerializedName("id")
    @Expose
    var id: String? = null

}
