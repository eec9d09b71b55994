/*
 * Sends arm and disarm commands for a site, keeps a local record of the resulting state, and
 * exposes that state as a stream of network resources. arm and disarm write to the local table
 * only after the service call succeeds. getArmedStatusFor reports loading with the cached value
 * and checks access. When access is not denied or failed, it fetches fresh state and stores it. It
 * then keeps emitting whatever the local table holds, tagged as success or error. The DAO is the
 * state shared between the writers and the stream.
 */
package com.dortedex.companion.armdisarm

import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.armdisarm.ArmDisarmData
import com.dortedex.companion.database.armdisarm.ArmDisarmDataDao
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Each dependency has a default, so a no-argument call wires the database DAO, the analytics
 * instance and the IO dispatcher, and any of them can be replaced through the constructor.
 */
class ArmDisarmRepository(
    private val armDisarmService: ArmDisarmService = ArmDisarmService(),
    private val armDisarmAccessClient: ArmDisarmAccessClient = ArmDisarmAccessClient(),
    private val armDisarmDataDao: ArmDisarmDataDao = CompanionDatabase.getInstance()
        .armDisarmDataDao(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    suspend fun arm(siteId: String): IOResult<ResponseError, Unit> {
        // The service result is returned unchanged; the cache write happens only on Success, so an
        // error leaves the stored state as it was.
        return armDisarmService.arm(siteId).also {
            if (it is IOResult.Success) {
                withContext(ioDispatcher) {
                    armDisarmDataDao.insert(ArmDisarmData(siteId, ArmDisarmState.Armed))
                }
            }
        }
    }

    /**
     * Same flow as arm, recording Disarmed on success.
     */
    suspend fun disarm(siteId: String): IOResult<ResponseError, Unit> {
        return armDisarmService.disarm(siteId).also {
            if (it is IOResult.Success) {
                withContext(ioDispatcher) {
                    armDisarmDataDao.insert(ArmDisarmData(siteId, ArmDisarmState.Disarmed))
                }
            }
        }
    }

    fun getArmedStatusFor(arn: ResourceGroupArn): Flow<NetworkResource<ArmDisarmState?>> = flow {
        emit(NetworkResource.Loading(null))
        val cachedArmedStateFlow = armDisarmDataDao.get(id = arn.resourceGroupId)
            .map { it?.state }
        // first() takes one snapshot of the cached row, so this second Loading carries the last
        // known state (null if no row exists) before any network call.
        emit(NetworkResource.Loading(cachedArmedStateFlow.first()))
        // Fetch once, then keep following the cached state with the outcome attached
        val resultFlow = try {
            val accessResult = armDisarmAccessClient.fetchAccess(arn.organisationId)
            // An access error and a Denied access both become Success(Unavailable), so Unavailable
            // is stored rather than an error reported; only the fetch branch can produce an Error.
            val result = when {
                accessResult is IOResult.Error -> {
                    analyticsManager.logEvent(
                        event = ReadArmDisarmStatusEvent.error(
                            accessResult.value.telemetryMessage()
                        )
                    )
                    IOResult.Success(ArmDisarmState.Unavailable)
                }
                accessResult is IOResult.Success && accessResult.value is ArmDisarmAccess.Denied -> {
                    analyticsManager.logEvent(
                        event = ReadArmDisarmStatusEvent.success(
                            armDisarmState = ArmDisarmState.Unavailable
                        )
                    )
                    IOResult.Success(ArmDisarmState.Unavailable)
                }
                else -> {
                    armDisarmService.fetch(arn.resourceGroupId).also { result ->
                        analyticsManager.logEvent(
                            event = when (result) {
                                is IOResult.Success -> ReadArmDisarmStatusEvent.success(result.value)
                                is IOResult.Error -> ReadArmDisarmStatusEvent.error(result.value.telemetryMessage())
                            }
                        )
                    }
                }
            }
            // Both branches return a flow over the DAO rather than result.value, so later writes
            // to the row, such as from arm, keep reaching the collector.
            when (result) {
                is IOResult.Error -> {
                    AxisLog.e("Failed to fetch Arm/Disarm capabilities due to ${result.value}")
                    cachedArmedStateFlow.map { cachedArmedState ->
                        NetworkResource.Error(
                            cause = result.value,
                            data = cachedArmedState
                        )
                    }
                }
                is IOResult.Success -> {
                    // The fetched state is written before the stream starts following the row, so
                    // the followed data comes from the table rather than directly from the fetch.
                    withContext(ioDispatcher) {
                        armDisarmDataDao
                            .insert(ArmDisarmData(arn.resourceGroupId, result.value))
                    }
                    cachedArmedStateFlow.map { cachedArmedState ->
                        NetworkResource.Success(data = cachedArmedState)
                    }
                }
            }
        } catch (e: Throwable) {
            // This catch covers throwables from the access check, the fetch and the insert. The
            // error is built only from the exception message, and the cached row still supplies
            // the data.
            val error = ResponseError.from(e.message)
            AxisLog.e("Failed to fetch Arm/Disarm capabilities due to $error")
            cachedArmedStateFlow.map { cachedArmedState ->
                NetworkResource.Error(
                    cause = error,
                    data = cachedArmedState
                )
            }
        }
        // emitAll follows the DAO flow, so the collector keeps receiving cache changes after the
        // one-time fetch.
        emitAll(resultFlow)
    }
}
