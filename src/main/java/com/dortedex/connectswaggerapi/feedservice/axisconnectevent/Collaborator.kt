/*
 * Gson data class for a collaborator change, giving the folder and the from and to sides.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.SerializedName

data class Collaborator(
    @SerializedName("folder")
    var folder: Folder? = null,
    @SerializedName("from")
    var from: From? = null,
    @SerializedName("to")
    var to: To? = null,
)
