package com.dortedex.companion.events.domain

import com.dortedex.domain.events.EventListEvent
import com.dortedex.domain.events.Filter
import com.dortedex.domain.node.Node
import com.dortedex.model.entity.Paginatable
import com.dortedex.model.valueobject.ResponseError

/** Repository for requesting paginatable lists of events. */
interface EventServiceRepository {

    /**
     * Requests a page of event for the provided [node] filtered on [filters].
     *
     * Page size is controlled using [batchSize].
     *
     * Errors are reported on [onRefreshError] (on reset failure)
     * or [onAppendError] (on failed load of next page).
     * */
    fun pageEvents(
        node: Node,
        filters: Set<Filter>,
        batchSize: Int = DEFAULT_BATCH_SIZE,
        onRefreshError: (ResponseError) -> Unit,
        onAppendError: (ResponseError) -> Unit
    ): Paginatable<EventListEvent>

    /**
     * The default resolves here, so callers who omit batchSize get pages of 200 events from any
     * implementation.
     */
    private companion object {
        private const val DEFAULT_BATCH_SIZE = 200
    }
}
