/*
 * Adapts a flow of current sites into a flow of event-list statuses: collecting it collects the
 * source, passing each site through SiteStatusCollector, which emits the matching status.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.companion.CurrentSiteManager.CurrentSite
import com.dortedex.companion.navigation.events.edge.EdgeEventListViewModel.SiteEventsStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SiteStatusFlow(private val source: Flow<CurrentSite>): Flow<SiteEventsStatus> {
    override suspend fun collect(collector: FlowCollector<SiteEventsStatus>) {
        source.collect(SiteStatusCollector(collector))
    }
}
