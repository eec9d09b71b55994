/*
 * Starts fetching events for a site that is ready to fetch, and passes every value from the
 * model's site event flow to the collector.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> FlowCollector<T>.emitSiteEvents(model: EdgeEventListViewModel, siteAndStatus: EdgeEventListViewModel.SiteEventsStatus, filters: Set<Filter>) {
    emitAll(model.getEventsForSite(
        siteId = (siteAndStatus as EdgeEventListViewModel.SiteEventsStatus.ReadyToFetchEvents).siteId,
        organizationId = siteAndStatus.organizationId,
        filters = filters,
    ))
}
