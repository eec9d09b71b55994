/*
 * Refreshes the event list on a pull gesture. It reads the current site once, asks the repository
 * to fetch that site's events, and suspends until the fetch settles. Both sources are constructor
 * defaults, so other flows or repositories can be passed in.
 */
package com.dortedex.companion.navigation.events.edge

import androidx.lifecycle.asFlow

import com.dortedex.appcomposables.navigation.events.EventListPullRefresher
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.ServiceFactory
import com.dortedex.companion.events.domain.EventServiceEvent
import com.dortedex.companion.events.domain.EventServiceRepository
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.ResourceGroupArn
import com.dortedex.model.valueobject.NetworkResource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class EdgeEventListPullRefresher(
    private val currentSite: Flow<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    private val repository: EventServiceRepository = ServiceFactory.getEventServiceRepository()
) : EventListPullRefresher {

    override suspend fun fetchLatest() {
        AxisLog.d("Start fetching latest events")
        // first() takes only the site available right now. A null folder means no site is chosen,
        // so the refresh logs an error and returns without fetching.
        val site = currentSite.first().folder
        if (site == null) {
            AxisLog.e("Failed to find site, could not refresh")
            return
        }
        ResourceGroupArn(site.id, site.organizationId)
        // Wait until the fetch has either succeeded or failed.
        repository.fetchEvents(
            node = EventServiceEvent.Node.Site(site.id, site.organizationId),
            onlyEnabledEventTypes = listOf(EventServiceEvent.EventType.VMD4(enabled = true)),
            disabledEventTypes = emptyList(),
            pageSize = 200
        ).first {
            // Loading emissions are skipped, and the first Success or Error ends the wait. A
            // failed fetch therefore returns normally instead of throwing.
            when (it) {
                is NetworkResource.Loading -> false
                is NetworkResource.Success -> true
                is NetworkResource.Error -> true
            }
        }
        AxisLog.d("Fetching latest events finished")
    }
}
