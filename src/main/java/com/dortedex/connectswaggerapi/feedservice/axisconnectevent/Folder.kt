/*
 * Holds a folder's id, name and parent id; each stays null when its JSON key is absent.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Folder {
    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("parentId")
    @Expose
    var parentId: String? = null

}
