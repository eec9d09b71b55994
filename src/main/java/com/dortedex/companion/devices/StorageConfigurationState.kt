/*
 * Models each stage of loading or updating a storage configuration as a closed set of states, each
 * passing its last known configuration (null by default) up to the shared State base.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.storageservice.StorageConfiguration

sealed class StorageConfigurationState(override val configuration: StorageConfiguration? = null) :
    State(configuration) {

    data class Error(
        val exception: Throwable,
        override val configuration: StorageConfiguration? = null
    ) :
        StorageConfigurationState(configuration)

    data class Fetching(override val configuration: StorageConfiguration? = null) :
        StorageConfigurationState(configuration)

    data class Idle(override val configuration: StorageConfiguration? = null) :
        StorageConfigurationState(configuration)

    /**
     * Records which recording type and video source index the update targets, alongside the
     * configuration held so far.
     */
    data class Updating(
        val configurationType: StorageConfigurationClient.RecordingType,
        val videoSourceIndex: Int,
        override val configuration: StorageConfiguration? = null
    ) : StorageConfigurationState(configuration)

}
