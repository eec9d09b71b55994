/*
 * Wraps an optional User under the JSON key "user"; as a data class it compares by that field.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.SerializedName

data class To(
    @SerializedName("user")
    var user: User? = null,
)
