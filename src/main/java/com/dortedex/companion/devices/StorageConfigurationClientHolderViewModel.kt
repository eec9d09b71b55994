/*
 * Keeps one storage configuration client per device id for the life of this view model, so screens
 * recreated after configuration changes reuse the same client.
 */
package com.dortedex.companion.devices

import androidx.lifecycle.ViewModel
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi

class StorageConfigurationClientHolderViewModel : ViewModel() {
    @OptIn(ExperimentalCoroutinesApi::class)
    private val limitedIODispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(2)
    private val clients = HashMap<String, StorageConfigurationClient>()

    fun getStorageConfigurationClient(deviceId: String): StorageConfigurationClient {
        var client = clients[deviceId]
        AxisLog.d("Existing storage configuration client found")

        if (client == null) {
            AxisLog.d("Creating new storage configuration client for $deviceId")
            client = StorageConfigurationClient(ioDispatcher = limitedIODispatcher)
            clients[deviceId] = client
        }

        return client
    }
}
