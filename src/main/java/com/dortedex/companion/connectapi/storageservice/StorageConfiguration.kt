package com.dortedex.companion.connectapi.storageservice

/**
 * Building with no arguments leaves both storages null and the state "unknown".
 */
data class StorageConfiguration(
    val recorderStorage: RecorderStorage? = null,
    val sdCardStorage: SDCardStorage? = null,
    val configurationState: String = "unknown"
)
