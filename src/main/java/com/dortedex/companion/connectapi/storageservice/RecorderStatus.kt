/*
 * A serializable wrapper around a list of sources, where any single entry may be null.
 */
package com.dortedex.companion.connectapi.storageservice

import kotlinx.serialization.Serializable

@Serializable
data class RecorderStatus(
    val sources: List<StatusSource?>
)
