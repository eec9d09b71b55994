/*
 * Pages through a folder's events by asking an EventPaginationSource for ever larger batches until
 * enough events pass filtering, then converts the kept database events into AxisConnectEvent
 * values through the adapter. pageEvents sets up two such fetch loops inside a paging resource and
 * wraps that resource as a Paginatable. One loop continues from a stored token and the other
 * restarts from an empty remote token. The caller's error callbacks are handed straight to the
 * resource for append and refresh failures.
 */
package com.dortedex.connectswaggerapi.events

import androidx.annotation.VisibleForTesting
import com.dortedex.connectswaggerapi.database.AxisConnectDatabase
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.entity.Paginatable
import com.dortedex.model.entity.PaginationDataState
import com.dortedex.model.entity.PaginationResource
import com.dortedex.model.entity.PaginationSuccessResponse
import com.dortedex.model.entity.createPagingResource
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Wraps the [EventService] and provides functions to page through events.
 */
class AxisConnectEventRepositoryImpl internal constructor(

    private val service: EventService = EventService(),
    private val dao: AxisConnectEventDataDao = AxisConnectDatabase.getInstance().axisConnectEventDataDao(),

    @VisibleForTesting
    internal val eventAdapter: AxisConnectEventAdapter = AxisConnectEventAdapter(),

    @VisibleForTesting
    internal val pagingSource: EventPaginationSource = EventPaginationSource(),

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AxisConnectEventRepository {

    companion object {
        /**
         * Limits the number of events to fetch for one page.
         */
        private const val MAX_BATCH_SIZE = 1_000

        /**
         * Factor by which the number of events retrieved per paging request grows on each
         * iteration, since the filter applied on retrieval may discard items.
         */
        private const val REVERSE_BACKOFF_FACTOR = 2.5
    }

    override fun pageEvents(
        folderId: String,
        batchSize: Int,
        filter: suspend (AxisConnectEvent) -> Boolean,
        onRefreshError: (ResponseError) -> Unit,
        onAppendError: (ResponseError) -> Unit,
        earliestTime: UtcTimestamp?,
        latestTime: UtcTimestamp?
    ): Paginatable<AxisConnectEvent> {
        // Append resumes from the token the resource passes in, while refresh below always
        // restarts from a RemoteApiToken with both parts null; otherwise both paths fetch, filter,
        // convert and log the same way.
        return createPagingResource(
            append = { token ->
                paginateUntilNumberOfEvents(
                    number = batchSize,
                    initialToken = token,
                    fetch = { token, limit ->
                        pagingSource.getEvents(folderId, limit, token, earliestTime, latestTime)
                    },
                    // Events that cannot be transformed are discarded.
                    customFilter = { filter(eventAdapter.transform(it) ?: return@paginateUntilNumberOfEvents false) }
                ).map {
                    // The page's nextToken becomes the token the resource passes to the next
                    // append, and events the adapter cannot transform are dropped here as well.
                    PaginationSuccessResponse(
                        data = it.events.mapNotNull { event -> eventAdapter.transform(event) },
                        token = it.nextToken
                    )
                }.also {
                    // Logging only; also returns the result unchanged.
                    when(it) {
                        is IOResult.Success -> AxisLog.d("Successfully refreshes event items")
                        is IOResult.Error -> AxisLog.e("Failed to refresh events due to ${it.value}")
                    }
                }
            },
            refresh = {
                paginateUntilNumberOfEvents(
                    number = batchSize,
                    initialToken = EventPaginationSource.Token.RemoteApiToken(null, null),
                    fetch = { token, limit ->
                        pagingSource.getEvents(folderId, limit, token, earliestTime, latestTime)
                    },
                    // Events that cannot be transformed are discarded.
                    customFilter = { filter(eventAdapter.transform(it) ?: return@paginateUntilNumberOfEvents false) }
                ).map {
                    // Same conversion as append, so a refresh yields its first page of transformed
                    // events together with the token for the following append.
                    PaginationSuccessResponse(
                        data = it.events.mapNotNull { event -> eventAdapter.transform(event) },
                        token = it.nextToken
                    )
                }.also {
                    when(it) {
                        is IOResult.Success -> AxisLog.d("Successfully refreshes event items")
                        is IOResult.Error -> AxisLog.e("Failed to refresh events due to ${it.value}")
                    }
                }
            },
            onAppendFailure = onAppendError,
            onRefreshFailure = onRefreshError
        ).toPaginatable()
    }

    /**
     * Fetches pages until at least [number] events have passed [customFilter] or no more pages
     * are available.
     */
    internal suspend fun paginateUntilNumberOfEvents(
        number: Int,
        initialToken: EventPaginationSource.Token?,
        fetch: suspend (EventPaginationSource.Token?, Int) -> IOResult<ResponseError, EventPaginationSource.EventPage>,
        customFilter: suspend (AxisConnectDatabaseEvent) -> Boolean = { true }
    ): IOResult<ResponseError, EventPaginationSource.EventPage> {
        // Collects every filtered event across all fetches, so the returned page can hold more
        // than number events when the last batch overshoots.
        val buffer = mutableListOf<AxisConnectDatabaseEvent>()
        var token = initialToken
        // Grows before each fetch, so even the first request asks for more than number: for number
        // 20 the limits are 50, 125, 312 and 780, then 1000 for every later fetch.
        var batchSize = number

        // When number is zero or negative the loop never runs, and an empty page carrying
        // initialToken is returned without any fetch.
        while (buffer.size < number) {
            batchSize = (batchSize * REVERSE_BACKOFF_FACTOR).toInt().coerceAtMost(MAX_BATCH_SIZE)
            val iteration = fetch(token, batchSize)
            AxisLog.d("Pagination ended with: ${iteration.map { "(${it.nextToken}, ${it.events.size})" }}")
            // An error ends the loop at once and discards anything already buffered, so the caller
            // sees the failure rather than a partial page.
            when (iteration) {
                is IOResult.Error -> return IOResult.Error(iteration.value)
                is IOResult.Success -> {
                    buffer.addAll(iteration.value.events.filter { customFilter(it) })
                    token = iteration.value.nextToken
                    // A null next token means the source has no more pages, so the loop stops even
                    // when fewer than number events were collected.
                    if (token == null) break
                }
            }
        }
        return IOResult.Success(EventPaginationSource.EventPage(buffer, token))
    }

    /**
     * Adapts the resource to the Paginatable interface by forwarding its state flow and its
     * append, refresh and tearDown calls unchanged.
     */
    private fun PaginationResource<AxisConnectEvent, EventPaginationSource.Token?>.toPaginatable() = object : Paginatable<AxisConnectEvent> {
        override val data: Flow<PaginationDataState<List<AxisConnectEvent>>> = this@toPaginatable.state

        override suspend fun append() { this@toPaginatable.append() }

        override suspend fun refresh() { this@toPaginatable.refresh() }

        override fun tearDown() = this@toPaginatable.tearDown()
    }

}
