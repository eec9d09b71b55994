/*
 * Pairs an optional recorder status with an optional SD card status.
 */
package com.dortedex.companion.connectapi.storageservice

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either field is absent.
 */
@Serializable
data class StorageStatus(
    val recorderStatus: RecorderStatus? = null,
    val sdCardStatus: SDCardStatus? = null
)
