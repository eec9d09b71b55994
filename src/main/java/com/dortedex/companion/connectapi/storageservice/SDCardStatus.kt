/*
 * A serializable SD card status with the same shape as RecorderStatus: a list of source entries
 * that may be null.
 */
package com.dortedex.companion.connectapi.storageservice

import kotlinx.serialization.Serializable

@Serializable
data class SDCardStatus(
    val sources: List<StatusSource?>
)
