/*
 * A cold flow. On each collect it subscribes to the date flow and turns every date emission into
 * one view state, using a new SiteViewStateCollector that wraps the caller's collector. Nothing is
 * shared between collections. The collector's preference write and session flag therefore run
 * again for each collector and for each upstream emission, always from the same pageable snapshot.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.PaginationViewState
import com.dortedex.appcomposables.navigation.events.EventListItem
import com.dortedex.appcomposables.navigation.events.EventListViewModel
import com.dortedex.appcomposables.navigation.events.Events
import com.dortedex.companion.utilities.time.CurrentDateAndYearService
import com.dortedex.domain.events.Filter
import com.dortedex.model.entity.PaginationDataState
import kotlinx.coroutines.flow.Flow

class SiteViewStateFlow(
    private val upstream: Flow<CurrentDateAndYearService.DateAndYear>,
    private val filters: Set<Filter>,
    private val pageable: PaginationDataState<List<EventListItem>>,
    private val model: EdgeEventListViewModel,
    private val siteId: String,
) : Flow<PaginationViewState<EventListViewModel.EmptyReason, Events>> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<PaginationViewState<EventListViewModel.EmptyReason, Events>>,
    ) {
        upstream.collect(
            SiteViewStateCollector(
                downstream = collector,
                filters = filters,
                pageable = pageable,
                model = model,
                siteId = siteId
            )
        )
    }
}
