/*
 * Exposes the arm/disarm state of the current site as a flow. Each site change restarts collection
 * of the session id, and each session and site pair becomes a resource group ARN. Repeated ARNs
 * are dropped, and each new one starts a repository fetch that cancels the earlier one. Every
 * emission is logged before being passed on.
 */
package com.dortedex.companion.armdisarm

import androidx.lifecycle.asFlow
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.utilities.AppSession
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class CurrentSiteArmDisarmState(
        private val repository: ArmDisarmRepository = ArmDisarmRepository(),
        currentSite: Flow<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
        appSession: AppSession = AppSession
) : CurrentSiteArmDisarmStateImpl {


    /**
     * transformLatest cancels the previous session-id collection when a new site arrives, so each
     * pair carries the latest site.
     */
    private val sessionAndSite = currentSite.transformLatest { site -> emitAll(appSession.id.map { SessionAndSite(it, site) }) }
    private val sessionAndArn = sessionAndSite.map { (sessionId, site) ->
        val siteId = site.folder?.id
        val siteOrg = site.folder?.organizationId
        // A site missing its folder id or organization id yields null, which filterNotNull drops,
        // so no fetch starts for it.
        if (siteId != null && siteOrg != null) SessionAndArn(sessionId, ResourceGroupArn(siteId, siteOrg)) else null
    }.filterNotNull()
        // Only refetch when the session or the resource group changes
        .distinctUntilChanged { old, new -> old.sessionId == new.sessionId && old.arn.resourceGroupId == new.arn.resourceGroupId }

    /**
     * A new session or resource group cancels the running repository flow and starts a fresh one.
     */
    private val armedState: Flow<NetworkResource<ArmDisarmState?>> = sessionAndArn.transformLatest {
        AxisLog.d("Site change detected, fetching arm/disarm state")
        emitAll(repository.getArmedStatusFor(it.arn))
    }

    /**
     * Logging is only a side effect; each value passes through unchanged.
     */
    override val state: Flow<NetworkResource<ArmDisarmState?>> = armedState.map { state ->
        when (state) {
            is NetworkResource.Loading -> AxisLog.d("Loading arm/disarm, current state: ${state.data}")
            is NetworkResource.Success -> AxisLog.d("Loaded arm/disarm, current state: ${state.data}")
            is NetworkResource.Error -> AxisLog.d("Loading arm/disarm, current state: ${state.data}, ${state.cause}")
        }

        state
    }

    private data class SessionAndSite(val sessionId: Long, val currentSite: CurrentSiteManager.CurrentSite)
    private data class SessionAndArn(val sessionId: Long, val arn: ResourceGroupArn)
}
