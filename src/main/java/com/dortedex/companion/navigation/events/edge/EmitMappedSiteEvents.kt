/*
 * Passes on everything a SiteEventsMapFlow produces for one site, built from the current
 * pagination state, the filters and the model's date stream.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.domain.events.Filter
import com.dortedex.model.entity.PaginationDataState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T> FlowCollector<T>.emitMappedSiteEvents(model: EdgeEventListViewModel, filters: Set<Filter>, siteId: String, state: PaginationDataState) {
    emitAll(
        flow = SiteEventsMapFlow(
            siteId = siteId,
            currentState = state,
        filters = filters,
            viewModel = model,
            currentDates = model.currentDateAndYear.distinctUntilChanged()
            )
        )
}
