/*
 * Serves a site's device firmware statuses as a flow of loading, success or error states, built
 * from the local database and a network fetch. getSiteFirmwareStatus first emits the stored rows
 * once. It then calls the firmware API, brings the table in line with the response, and after that
 * mirrors the table's live query. If the API reports an error or throws, the flow still follows
 * the stored rows, wrapped as errors that carry them.
 */
package com.dortedex.companion.firmware

import com.dortedex.companion.connectapi.CompanionFolder
import com.dortedex.companion.connectapi.firmwareservice.CompanionFirmwareApi
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.FirmwareData
import com.dortedex.companion.database.devices.FirmwareDataDao
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The defaults use the database singleton, a new API client and the IO dispatcher, so callers can
 * pass other data sources or a test dispatcher instead.
 */
class FirmwareRepository(
    private val firmwareDataDao: FirmwareDataDao = CompanionDatabase.getInstance().firmwareDataDao(),
    private val companionFirmwareApi: CompanionFirmwareApi = CompanionFirmwareApi(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    fun getSiteFirmwareStatus(site: CompanionFolder): Flow<NetworkResource<SiteFirmwareStatus?>> = flow {
        emit(NetworkResource.Loading(null))
        // first() takes only the current snapshot, so the second Loading state carries cached data
        // without the flow staying subscribed to this query.
        val localStatuses = firmwareDataDao.getAll(site.id).map {
            SiteFirmwareStatus(site, it.map(FirmwareData::toDeviceFirmwareStatus))
        }.first()
        emit(NetworkResource.Loading(localStatuses))
        emitAll(
            try {
                // Only the network call is switched to ioDispatcher; the DAO calls after it run in
                // the collector's context.
                val result = withContext(ioDispatcher) {
                    companionFirmwareApi.getFirmwareStatus(site.id).also { response ->
                        when (response) {
                            is IOResult.Error -> {
                                AxisLog.w("Failed to fetch firmware upgrade status for site ${site.name}")
                            }
                            is IOResult.Success -> {
                                AxisLog.d("Successfully fetched firmware statuses for site ${site.name}")
                            }
                        }
                    }
                }
                when (result) {
                    is IOResult.Success -> {
                        val firmwareData = result.value.map(DeviceFirmwareStatus::toFirmwareData)
                        // This map is used only to check membership. Keying by deviceId means a
                        // device listed twice leaves a single key, but insert still receives the
                        // full list.
                        val firmwareDataToKeep = firmwareData.associateBy(FirmwareData::deviceId)
                        // orEmpty turns a null DAO result into an empty list, so nothing is
                        // deleted.
                        val currentFirmwareData = firmwareDataDao.getAllSynchronously(site.id).orEmpty()
                        // Drop stored entries for devices no longer reported for this site
                        firmwareDataDao.delete(currentFirmwareData.filterNot { firmwareDataToKeep.containsKey(it.deviceId) })
                        firmwareDataDao.insert(firmwareData)
                        // This is the live query, so later table changes keep producing Success
                        // states after the sync.
                        firmwareDataDao.getAll(site.id).map {
                            SiteFirmwareStatus(site, it.map(FirmwareData::toDeviceFirmwareStatus))
                        }.map { NetworkResource.Success(it) }
                    }
                    is IOResult.Error -> {
                        AxisLog.e("Failed to fetch firmware upgrade status for site ${site.name} due to: ${result.value}")
                        firmwareDataDao.getAll(site.id).map {
                            SiteFirmwareStatus(site, it.map(FirmwareData::toDeviceFirmwareStatus))
                        }.map {
                            NetworkResource.Error(result.value, it)
                        }
                    }
                }
            } catch (t: Throwable) {
                // Only the exception's message is passed on; the stored rows are still emitted
                // alongside the error.
                val error = ResponseError.from(t.message)
                AxisLog.e("Failed to fetch firmware upgrade status for site ${site.name} due to: $error")
                firmwareDataDao.getAll(site.id).map {
                    SiteFirmwareStatus(site, it.map(FirmwareData::toDeviceFirmwareStatus))
                }.map {
                    NetworkResource.Error(error, it)
                }
            }
        )
    }
}
