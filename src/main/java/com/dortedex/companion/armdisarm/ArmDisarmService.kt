package com.dortedex.companion.armdisarm

import com.dortedex.companion.connectapi.mes.CompanionMESApi
import com.dortedex.companion.connectapi.mes.CompanionMESApi.MetadataEventType.DigitalInput
import com.dortedex.companion.connectapi.mes.CompanionMESApi.MetadataEventType.FenceGuard
import com.dortedex.companion.connectapi.mes.CompanionMESApi.MetadataEventType.MotionGuard
import com.dortedex.companion.connectapi.mes.CompanionMESApi.MetadataEventType.ObjectAnalytics
import com.dortedex.companion.connectapi.mes.CompanionMESApi.MetadataEventType.Vmd
import com.dortedex.companion.connectapi.mes.MetadataEventSchedule.Status
import com.dortedex.companion.connectapi.mes.MetadataEventSchedule.Status.Disabled
import com.dortedex.companion.connectapi.mes.MetadataEventSchedule.Status.Enabled
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError

/**
 * A service for getting and setting schedules used in Companion for arm/disarm.
 */
class ArmDisarmService(
        private val mesApi: CompanionMESApi = CompanionMESApi(),
        private val armDisarmSyncTimeDataStore: ArmDisarmSyncTimeDataStore = ArmDisarmSyncTimeDataStore.instance
) {

    /**
     * Activate arm/disarm schedules for all arm/disarm relevant event topics.
     *
     * @param siteId The site whose schedules we should set.
     * @return        IOResult with status ok or error.
     */
    suspend fun arm(siteId: String): IOResult<ResponseError, Unit> {
        // The sync time is stored only on success; an error is returned unchanged and leaves the
        // stored time as it was.
        val result = setStatusForAlertTopics(siteId, Enabled)
        when (result) {
            is IOResult.Error -> Unit
            is IOResult.Success -> armDisarmSyncTimeDataStore.setLastArmDisarmSyncTimeForSite(siteId, System.currentTimeMillis())
        }
        return result
    }

    /**
     * Deactivate arm/disarm schedules for all arm/disarm relevant event topics.
     *
     * @param siteId The site whose schedules we should set.
     * @return        IOResult with status ok or error.
     */
    suspend fun disarm(siteId: String): IOResult<ResponseError, Unit> {
        // Same as arm: a failed call does not update the sync time.
        val result = setStatusForAlertTopics(siteId, Disabled)
        when (result) {
            is IOResult.Error -> Unit
            is IOResult.Success -> armDisarmSyncTimeDataStore.setLastArmDisarmSyncTimeForSite(siteId, System.currentTimeMillis())
        }
        return result
    }

    /**
     * Fetch schedule for given site.
     *
     * @param folderId  The site whose current schedules we should get.
     * @return        The current ArmDisarmState for folderId or error.
     */
    suspend fun fetch(folderId: String): IOResult<ResponseError, ArmDisarmState> {
        // Reads the same topic set that arm and disarm write, so the derived state covers exactly
        // the topics they change.
        val schedules = when (val schedulesResult = mesApi.getSchedules(folderId, alertTopics)) {
            is IOResult.Success -> schedulesResult.value
            is IOResult.Error -> return IOResult.Error(schedulesResult.value)
        }

        // Recorded only after schedules were read; a failed fetch returns early without touching
        // the sync time.
        armDisarmSyncTimeDataStore.setLastArmDisarmSyncTimeForSite(folderId, System.currentTimeMillis())

        // If any event trigger is disabled, the state is disarmed
        val disarmed = schedules.any { it.status is Disabled }
        val armed = schedules.any { it.status is Enabled }

        return IOResult.Success(
                when {
                    // Mixed statuses, such as Vmd enabled and DigitalInput disabled, give Both,
                    // which is checked before the single-status cases.
                    disarmed && armed -> ArmDisarmState.Both
                    disarmed -> ArmDisarmState.Disarmed
                    // No schedules, or none Enabled or Disabled, also falls through to Armed.
                    armed -> ArmDisarmState.Armed
                    else -> ArmDisarmState.Armed
                }
        )
    }

    private suspend fun setStatusForAlertTopics(siteId: String, status: Status): IOResult<ResponseError, Unit> {
        return mesApi.setStatusForEventTypes(siteId, status, alertTopics)
    }

    companion object {
        /**
         * Shared by fetch and set, so adding a topic here changes both what is switched and what
         * is reported.
         */
        private val alertTopics = setOf(
                Vmd,
                ObjectAnalytics,
                MotionGuard,
                FenceGuard,
                DigitalInput
        )
    }
}
