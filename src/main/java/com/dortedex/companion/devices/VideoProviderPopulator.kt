/*
 * Assigns live and recorded video providers to companion devices. populate visits each device,
 * asks the two lookups for a provider, and sets a field only when one is found, so a prior value
 * is never cleared. Recorders in the same list take precedence, and the database is consulted only
 * when the list holds none.
 */
package com.dortedex.companion.devices

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.DeviceDataDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Populates [CompanionDevice.videoSourceProvider] and [CompanionDevice.recordedVideoProvider]
 */
class VideoProviderPopulator(
    private val deviceDataDao: DeviceDataDao = CompanionDatabase.getInstance().deviceDataDao(),
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) {
    suspend fun populate(devices: List<CompanionDevice>) {
        // Filtering runs at most once and only when first needed, so if no device in the list has
        // a provider id it never runs.
        val possibleProviders: Lazy<List<CompanionDevice>> = lazy { devices.filter { it.isRecorder() } }
        for (device in devices) {
            getVideoProvider(possibleProviders, device)?.let {
                device.videoSourceProvider = it
            }

            getRecordedVideoProvider(possibleProviders, device)?.let {
                device.recordedVideoProvider = it
            }
        }
    }

    private suspend fun getVideoProvider(
        possibleProviders: Lazy<List<CompanionDevice>>,
        device: CompanionDevice,
    ): VideoProvider? {
        if (!device.hasVideoSourceProvider()) {
            return null
        }
        // Recorders in the given list take precedence over the database
        if (possibleProviders.value.isNotEmpty()) {
            // Once the list holds any recorder, an unmatched id gives null instead of a database
            // lookup. For example, recorders A and B with a provider id of C leave the provider
            // unset.
            return possibleProviders.value
                .firstOrNull { it.id == device.videoSourceProviderId }
        }
        return getProviderFromDb(device.videoSourceProviderId)
    }

    private suspend fun getRecordedVideoProvider(
        possibleProviders: Lazy<List<CompanionDevice>>,
        device: CompanionDevice,
    ): VideoProvider? {
        if (!device.hasRecordedVideoProvider()) {
            return null
        }
        if (possibleProviders.value.isNotEmpty()) {
            return possibleProviders.value
                .firstOrNull { it.id == device.recordedVideoProviderId }
        }
        return getProviderFromDb(device.recordedVideoProviderId)
    }

    /**
     * Reads on ioDispatcher and copies the stored record's id, address, firmware, model and type.
     * An unknown id gives null.
     */
    private suspend fun getProviderFromDb(providerId: String): VideoProvider? =
        withContext(ioDispatcher) {
            deviceDataDao.getDeviceSynchronously(providerId)?.let {
                VideoProvider(
                    id = it.id,
                    address = it.address,
                    firmwareVersion = it.firmwareVersion,
                    model = it.model,
                    prodType = it.type
                )
            }
        }

    @Throws(InterruptedException::class)
    fun populateSynchronously(devices: List<CompanionDevice>) {
        // Blocks the calling thread until every device is handled, while database reads still move
        // to ioDispatcher.
        runBlocking {
            populate(devices)
        }
    }
}
