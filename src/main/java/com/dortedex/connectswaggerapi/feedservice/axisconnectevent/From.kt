/*
 * Gson model of a collaborator's from side. Its user starts as a new User.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.SerializedName

data class From (
        @SerializedName ("user")
        var user: User? = User()

)
