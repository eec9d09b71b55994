/*
 * Closed set of stream cache lookup failure causes, each naming its analytics failure text.
 */
package com.dortedex.companion.video

sealed interface Reason {
    object DeviceNotFound : Reason {
        override val analyticsId = "Device not found"
    }

    object Empty : Reason {
        override val analyticsId = "Cache was empty"
    }

    val analyticsId: String
}
