/*
 * Turns each current site into the status of its event list and forwards it downstream, with
 * exactly one status emitted per site value received.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.EventListViewModel.EmptyReason
import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.navigation.events.edge.EdgeEventListViewModel.SiteEventsStatus
import kotlinx.coroutines.flow.FlowCollector

/** Maps each current site to the status of its event list. */
class SiteStatusCollector<T>(private val collector: FlowCollector<SiteEventsStatus>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The unchecked cast requires every value to be a CurrentSite at runtime, and any other
        // type throws ClassCastException here.
        val site = value as CurrentSite
        val folder = site.folder
        collector.emit(
            if (folder == null) when (site.state) {
                CurrentSite.State.LOADING -> SiteEventsStatus.Loading
                CurrentSite.State.FAILED -> SiteEventsStatus.Failed
                CurrentSite.State.LOADED -> SiteEventsStatus.Empty(EmptyReason.NoSite)
            } else if (!folder.userRole.allowEventList()) {
                SiteEventsStatus.Empty(EmptyReason.NoPermission)
            } else if (site.devices.isEmpty()) {
                when (site.state) {
                    CurrentSite.State.LOADING -> SiteEventsStatus.Loading
                    CurrentSite.State.FAILED -> SiteEventsStatus.Failed
                    CurrentSite.State.LOADED -> SiteEventsStatus.Empty(EmptyReason.NoDevices)
                }
            } else {
                SiteEventsStatus.ReadyToFetchEvents(folder.id, folder.organizationId)
            }
        )
    }

}
