/*
 * Gson model of an event payload, holding device configuration plus the before and current states
 * of a change.
 */
package com.dortedex.connectswaggerapi.feedservice.axisconnectevent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GeneratedEventData {
    /**
     * No annotations, so this maps from the JSON key "device".
     */
    val device: @JvmSuppressWildcards ConfigDevice? = null

    @SerializedName("before")
    @Expose
    val before: @JvmSuppressWildcards Before? = null

    @SerializedName("current")
    @Expose
    val current: @JvmSuppressWildcards Current? = null

}
