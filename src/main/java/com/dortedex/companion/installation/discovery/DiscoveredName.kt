package com.dortedex.companion.installation.discovery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * model() returns the whole raw name when it has no " - " separator.
 */
@Parcelize
data class DiscoveredName(val rawName: String) : Parcelable {
    /**
     * Returns the material model of the device name.
     * Example: returns "P1275" from name "P1275 - MyRandomCameraName"
     */
    fun model(): String = rawName.split(" - ").first()
}
