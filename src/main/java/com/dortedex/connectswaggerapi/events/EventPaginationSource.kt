package com.dortedex.connectswaggerapi.events

import com.dortedex.connectswaggerapi.database.AxisConnectDatabase
import com.dortedex.connectswaggerapi.database.events.EventTimeSpan
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * EventPaginationSource manages pagination of events, handling both local and remote token-based
 * data fetching. It coordinates interactions between local storage and remote event retrieval
 * services, performing caching and analytics operations as needed. The class is
 * responsible for validating and fetching event data for specified folders and time ranges while
 * ensuring operations are performed on the appropriate thread context.
 */
internal class EventPaginationSource(
    private val eventService: EventService = EventService(),
    private val gapHandler: GapHandler = GapHandler(),
    private val dao: AxisConnectEventDataDao = AxisConnectDatabase.getInstance().axisConnectEventDataDao(),
    private val adapter: AxisConnectDatabaseEventAdapter = AxisConnectDatabaseEventAdapter(),
    private val analyticsManager: DataAnalyticsManager = DataAnalyticsManager.instance,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    data class EventPage(val events: List<AxisConnectDatabaseEvent>, val nextToken: Token?)

    /**
     * Represents a pagination token used for fetching events in a paginated manner.
     * This interface provides abstractions for different types of tokens used
     * in the pagination process, either from local data or remote services.
     */
    sealed interface Token {
        sealed interface RemoteToken : Token
        data class RemoteApiToken(
            val token: String?,
            val earliestTimeStampForLastToken: OffsetDateTime?,
        ) : RemoteToken

        data class LocalToken(
            val earlierTimestamp: OffsetDateTime,
            val laterTimestamp: OffsetDateTime,
        ) : Token

        data class RemoteTimestampToken(
            val dateTime: OffsetDateTime
        ) : RemoteToken
    }

    /**
     * Fetches a paginated list of events for a specified folder ID.
     *
     * @param folderId The unique identifier of the folder from which to retrieve events.
     * @param batchSize The maximum number of events to fetch in a single request.
     * @param token The pagination token indicating where to start fetching events. If `null`,
     *              an empty `EventPage` is returned.
     * @param earliestDate The earliest date to filter events. If `null`, no filtering on the earliest date is applied.
     * @param latestDate The latest date to filter events. If `null`, no filtering on the latest date is applied.
     * @return An `IOResult` containing either a `ResponseError` if an error occurs or an `EventPage`
     *         object containing the events and the next pagination token.
     */
    suspend fun getEvents(
        folderId: String,
        batchSize: Int,
        token: Token?,
        earliestDate: UtcTimestamp?,
        latestDate: UtcTimestamp?,
    ): IOResult<com.dortedex.model.valueobject.ResponseError, EventPage> {
        // A null token ends pagination. The empty page is returned without logging or analytics.
        return if (token == null) {
            IOResult.Success(EventPage(emptyList(), null))
        } else {
            val result: IOResult<ResponseError, EventPage> = when (token) {
                is Token.LocalToken -> getEventsWithLocalToken(
                    token, folderId, batchSize, earliestDate?.toOffsetDateTimeOrNull()
                ).let { IOResult.Success(it) }

                is Token.RemoteToken -> getEventsWithRemoteToken(
                    token,
                    folderId,
                    batchSize,
                    earliestDate?.toOffsetDateTimeOrNull(),
                    latestDate?.toOffsetDateTimeOrNull(),
                )
            }

            // Only the next token and the page size are logged, not the events themselves.
            val toLogResult = when (result) {
                is IOResult.Error<ResponseError> -> IOResult.Error(result.value)
                is IOResult.Success<EventPage> -> IOResult.Success(
                    "(nextToken = ${result.value.nextToken}, size = ${result.value.events.size})"
                )
            }

            AxisLog.d("Result when fetching events for: token: $token, earliestDate: $earliestDate, latestDate: $latestDate, result: $toLogResult")
            analyticsManager.logEvent(
                when (result) {
                    is IOResult.Error<ResponseError> -> PaginationEvent.error(token, result.value)
                    is IOResult.Success<EventPage> -> PaginationEvent.success(
                        token,
                        result.value.nextToken,
                        result.value.events.size,
                    )
                },
            )
            result
        }
    }

    suspend fun getEventsWithLocalToken(
        token: Token.LocalToken,
        folderId: String,
        batchSize: Int,
        earliestQueryDateTime: OffsetDateTime?,
    ): EventPage {
        // Both bounds are re-expressed at UTC for the query without changing the instant. The
        // returned tokens keep the original earlierTimestamp.
        val laterTimestamp = token.laterTimestamp.atZoneSameInstant(ZoneOffset.UTC).toOffsetDateTime()
        val earlierTimestamp = token.earlierTimestamp.atZoneSameInstant(ZoneOffset.UTC).toOffsetDateTime()

        val events = dao.getSortedEventsBetweenTimestamp(
            folderId,
            laterTimestamp,
            earlierTimestamp,
            batchSize
        ).first()

        // A full page may leave more rows in the local range. The next page keeps the lower bound
        // and moves the upper bound to the last returned event's timestamp.
        return if (events.size >= batchSize) {
            EventPage(
                events,
                Token.LocalToken(
                    earlierTimestamp = token.earlierTimestamp,
                    laterTimestamp = events.last().timestamp,
                )
            )
        } else if (earliestQueryDateTime == null) {
            // With no earliest query date, the local range is exhausted and fetching falls back to
            // the remote service from the token's lower bound.
            EventPage(events, Token.RemoteTimestampToken(token.earlierTimestamp))
        } else {
            val nextToken = gapHandler.getEarliestDateForNextQuery(
                folderId,
                earliestQueryDateTime
            ).let { earliestDate ->
                if (earliestDate == null || earliestDate < earliestQueryDateTime) {
                    Token.RemoteTimestampToken(token.earlierTimestamp)
                } else {
                    null
                }
            }

            EventPage(
                events,
                nextToken
            )
        }
    }

    suspend fun getEventsWithRemoteToken(
        token: Token.RemoteToken,
        folderId: String,
        batchSize: Int,
        earliestQueryTimestamp: OffsetDateTime?,
        latestQueryTimestamp: OffsetDateTime?,
    ): IOResult<ResponseError, EventPage> {
        // In both branches the later instant is the upper bound and the query's earliest the
        // lower one, so the remote fetch runs backwards in time. A timestamp token starts without a server token.
        val result = when (token) {
            is Token.RemoteApiToken -> eventService.getEventsForFolder(
                folderId = folderId,
                batchSize = batchSize,
                eventTypes = ALL_EVENT_TYPES,
                resourceTypes = ALL_RESOURCE_TYPES,
                latestDate = latestQueryTimestamp?.let { UtcTimestamp.from(it) },
                earliestDate = earliestQueryTimestamp?.let { UtcTimestamp.from(it) },
                token = token.token
            )
            is Token.RemoteTimestampToken -> eventService.getEventsForFolder(
                folderId = folderId,
                batchSize = batchSize,
                eventTypes = ALL_EVENT_TYPES,
                resourceTypes = ALL_RESOURCE_TYPES,
                latestDate = UtcTimestamp.from(token.dateTime),
                earliestDate = earliestQueryTimestamp?.let { UtcTimestamp.from(it) },
                token = null
            )
        }

        return when (result) {
            is IOResult.Error<ResponseError> -> IOResult.Error(result.value)
            is IOResult.Success<EventService.EventResponse> -> {
                val responseData = result.value
                // An empty response ends paging. Nothing is inserted and no time span is stored.
                if (responseData.data.isEmpty()) {
                    return IOResult.Success(
                        EventPage(
                            emptyList(),
                            null
                        )
                    )
                }

                val transformedEvents = adapter.transform(responseData.data)
                // Events are persisted before the next token is chosen, so a later LocalToken page
                // can read them back from the dao.
                withContext(ioDispatcher) {
                    dao.insert(transformedEvents)
                }

                // This becomes the upper bound of the stored time span: the previous page's last
                // timestamp for an API token, or the start instant for a timestamp token. Each
                // stored span therefore joins onto the one before it, with no gap between pages.
                val earliestTimeStampForLastToken = when (token) {
                    is Token.RemoteApiToken -> token.earliestTimeStampForLastToken
                    is Token.RemoteTimestampToken -> token.dateTime
                }
                val timeSpan = buildTimeSpan(
                    folderId,
                    responseData.data,
                    earliestTimeStampForLastToken,
                )

                if (responseData.data.size >= batchSize) {
                    val lastResponseTimestamp = responseData.data.lastOrNull {
                        it.timestamp?.asOffsetDateTimeOrNull() != null
                    }?.timestamp?.asOffsetDateTimeOrNull()
                    val earliestDate =
                        lastResponseTimestamp?.let {
                            // The gap lookup runs before this page's span is stored below. Its
                            // answer therefore reflects only spans saved by earlier pages.
                            gapHandler.getEarliestDateForNextQuery(
                                folderId,
                                it,
                            )
                        }

                    timeSpan?.let { timeSpanForRemoteApi ->
                        gapHandler.storeTimeSpan(folderId, timeSpanForRemoteApi).also { judgement ->
                            AxisLog.d("Save operation ended in: $judgement")
                        }
                    }

                    // When the gap handler reports an earliest date, paging switches to local
                    // storage below lastResponseTimestamp. The lower bound is the later of the
                    // query's earliest date and that date. For example, a query earliest of 08:00
                    // and a gap date of 09:00 give a lower bound of 09:00.
                    val nextToken: Token? = if (earliestDate != null && lastResponseTimestamp != null) {
                        Token.LocalToken(
                            earliestQueryTimestamp?.let { maxOf(it, earliestDate) } ?: earliestDate,
                            lastResponseTimestamp,
                        )
                    } else {
                        // Otherwise remote paging continues with the server token. If the response
                        // carries no token, the next token is null and paging ends.
                        responseData.token?.let { Token.RemoteApiToken(it, lastResponseTimestamp) }
                    }

                    return IOResult.Success(
                        EventPage(
                            transformedEvents,
                            nextToken
                        )
                    )
                }
                // A short page, with fewer events than batchSize, still records its span but
                // always ends paging.
                timeSpan?.let { timeSpanForRemoteApi ->
                    gapHandler.storeTimeSpan(folderId, timeSpanForRemoteApi).also { judgement ->
                        AxisLog.d("Save operation ended in: $judgement")
                    }
                }

                IOResult.Success(EventPage(transformedEvents, null))
            }
        }
    }

    /**
     * Builds a time span for the given data.
     *
     * @param folderId the folder the time span belongs to
     * @param responseData the events whose timestamps bound the time span
     * @param latestTimestampFromLastRequest if the latest timestamp from the last request
     * is not provided, it will be calculated from the response data
     * @return the time span for the given data, or null if no valid data was found
     */
    fun buildTimeSpan(
        folderId: String,
        responseData: List<GeneratedAxisConnectEvent>,
        latestTimestampFromLastRequest: OffsetDateTime? = null
    ): EventTimeSpan? {
        // The first parseable timestamp is taken as the latest and the last as the earliest, so
        // responseData is expected newest first. Items with a missing or unparseable timestamp are
        // skipped at either end.
        val latestTimestamp = latestTimestampFromLastRequest
            ?: responseData.firstOrNull {
                it.timestamp?.asOffsetDateTimeOrNull() != null
            }?.timestamp?.asOffsetDateTimeOrNull()

        val earliestTimestamp = responseData.lastOrNull {
            it.timestamp?.asOffsetDateTimeOrNull() != null
        }?.timestamp?.asOffsetDateTimeOrNull()
        // This is null when no item has a parseable timestamp and no earlier bound was supplied.
        // Each non-null span gets a fresh random id.
        return if (latestTimestamp == null || earliestTimestamp == null) {
            null
        } else {
            EventTimeSpan(
                id = UUID.randomUUID().toString(),
                folderId = folderId,
                earliestTimestamp = earliestTimestamp,
                latestTimestamp = latestTimestamp,
            )
        }
    }

    /**
     * Only DateTimeParseException is caught. It is logged and mapped to null, so callers skip that
     * timestamp.
     */
    private fun String.asOffsetDateTimeOrNull(): OffsetDateTime? =
        try {
            OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        } catch (e: DateTimeParseException) {
            AxisLog.e("Failed to parse $this due to: ${e.message}")
            null
        }

    /**
     * The timestamp is formatted and then parsed again. Either step failing yields null, which
     * callers treat as no date filter.
     */
    private fun UtcTimestamp.toOffsetDateTimeOrNull(): OffsetDateTime? =
        when (val result = this.withFormat(DateTimeFormatter.ISO_OFFSET_DATE_TIME)) {
            is ParseResult.Error -> null
            is ParseResult.Success -> result.value.asOffsetDateTimeOrNull()
        }

    /**
     * Remote requests ask only for the "created" event type on the "metadataEvent" resource type.
     */
    companion object {
        private const val METADATA_EVENT_TYPE = "created"
        private const val METADATA_RESOURCE_TYPE = "metadataEvent"
        private val ALL_RESOURCE_TYPES =
            listOf(METADATA_RESOURCE_TYPE)
        private val ALL_EVENT_TYPES =
            listOf(METADATA_EVENT_TYPE)
    }
}
