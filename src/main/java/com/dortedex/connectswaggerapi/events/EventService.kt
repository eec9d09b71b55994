package com.dortedex.connectswaggerapi.events

import com.dortedex.connectswaggerapi.feedservice.api.EventsApi
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent
import com.dortedex.connectswaggerapi.okhttp.AxisConnectClientFactory
import com.dortedex.connectswaggerapi.okhttp.asBaseUrl
import com.dortedex.lib.http.retrofit.ApiServiceFactory
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ParseResult
import com.dortedex.model.valueobject.ResponseError
import com.dortedex.model.valueobject.UtcTimestamp
import java.io.IOException
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use this service when you want to get events from the feed service.
 *
 * By default this service uses the [AxisConnectClientFactory] singleton instance.
 */
class EventService(
    private val clientFactory: AxisConnectClientFactory = AxisConnectClientFactory.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Gets an [EventResponse] with a batch of events for a site, based on parameters
     *
     * @param folderId Must contain a valid site or folder id.
     * @param batchSize The number of events in the batch.
     * @param eventTypes The event types the caller is specifically looking for.
     * @param resourceTypes The resource types the caller is specifically looking for.
     * @param latestDate If provided, limits the query to only include events before this date and time.
     * @param earliestDate If provided, limits the query to only include events after this date and time.
     * @param token If provided, the token of the batch to fetch.
     *
     * @return Success data containing a list of events, or an Error if the call was unsuccessful.
     */
    suspend fun getEventsForFolder(
            folderId: String,
            batchSize: Int,
            eventTypes: List<String>,
            resourceTypes: List<String>,
            latestDate: UtcTimestamp? = null,
            earliestDate: UtcTimestamp? = null,
            token: String? = null,
    ): IOResult<ResponseError, EventResponse> {
        AxisLog.v("Requesting $batchSize events from site $folderId")
        // latestDate becomes the upper bound (to) and earliestDate the lower bound (from).
        return fetchEventsForFolder(
                folderId = folderId,
                batchSize = batchSize,
                to = latestDate,
                from = earliestDate,
                eventTypes = eventTypes,
                resourceTypes = resourceTypes,
                token = token,
        )
    }

    private suspend fun fetchEventsForFolder(
            folderId: String,
            batchSize: Int,
            to: UtcTimestamp?,
            from: UtcTimestamp?,
            eventTypes: List<String>,
            resourceTypes: List<String>,
            token: String? = null,
    ): IOResult<ResponseError, EventResponse> {
        // The API service is built again on every call from the factory's current builder and
        // environment endpoint.
        val eventsApi = ApiServiceFactory.createServiceFromBuilder(
                clientFactory.getConfiguredBuilder(),
                EventsApi::class.java,
                clientFactory.configuration.environment().feedServiceEndpoint.asBaseUrl(),
                false
        )

        return try {
            val response = withContext(ioDispatcher) {
                // execute() blocks the calling thread, so it runs on ioDispatcher. The lower bound
                // (from) is passed before the upper bound (to), unlike the order of this method's
                // own parameters.
                eventsApi.getSiteEvents(
                    folderId,
                    eventTypes,
                    resourceTypes,
                    batchSize,
                    from?.toAxisConnectFormat(),
                    to?.toAxisConnectFormat(),
                    null,
                    token,
                ).execute()
            }
            if (response.isSuccessful) {
                // A missing body yields an empty list, and a null or blank nextToken becomes null.
                // A null token therefore always means there is no further batch to request.
                IOResult.Success(
                    EventResponse(
                        data = response.body()?.events ?: emptyList(),
                        token = response.body()?.nextToken.takeIf { !it.isNullOrBlank() }
                    )
                )
            } else {
                // A failed status is rethrown as IOException so the catch below turns it into the
                // same Error result as a network failure. The message is the error body, which may
                // be null.
                throw IOException(response.errorBody()?.string())
            }
        } catch (ex: IOException) {
            IOResult.Error(ResponseError.Other("Failed to get events from the feed service due to: ${ex.message}"))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: RuntimeException) {
            // Runtime failures are also returned as Error, so callers only need to handle the
            // IOResult.
            IOResult.Error(ResponseError.Other("Failed to get events from the feed service due to: ${ex.message}"))
        }
    }

    /**
     * Pass token back to getEventsForFolder to fetch the following batch.
     */
    data class EventResponse(
            val data: List<GeneratedAxisConnectEvent>,
            val token: String?
    )

    // Formats the timestamp as an ISO date-time. If it cannot be represented, null is returned so the
    // timestamp is dropped from the request instead.
    private fun UtcTimestamp.toAxisConnectFormat(): String? {
        return try {
            when (val result = withFormat(DateTimeFormatter.ISO_DATE_TIME)) {
                is ParseResult.Error -> null
                is ParseResult.Success -> result.value
            }
        } catch (ex: IllegalArgumentException) {
            AxisLog.e("Could not format from timestamp, using null instead: ${ex.message}")
            null
        }
    }
}
