package com.dortedex.companion.recordingarea

import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.valueobject.Resource

// Invokes the action only when the resource ended in an error or was cancelled.
private inline fun <T> Resource<out T>.guardResource(action: (Resource<out T>) -> Unit) {
    // Any other status falls through to the empty branch and is ignored.
    when (status) {
        ResourceStatus.ERROR -> action(this)
        ResourceStatus.CANCELLED -> action(this)
        else -> {
        }
    }
}
