/*
 * Fetches a site's events from the feed service. Each method builds an EventsApi client from the
 * factory, creates a getSiteEvents call filtered by event types, resource types, a count and a
 * time bound, and runs it through the tokenizer client. A null response becomes an empty list. The
 * suspend methods move that work onto Dispatchers.IO.
 */
package com.dortedex.companion.connectapi.eventservice

import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectFeedServiceFactory
import com.dortedex.companion.extensions.EventCategory
import com.dortedex.connectswaggerapi.feedservice.api.EventsApi
import com.dortedex.connectswaggerapi.feedservice.axisconnectevent.GeneratedAxisConnectEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompanionEventApi(
        private val connectFeedServiceFactory: ConnectFeedServiceFactory = ConnectFeedServiceFactory(),
        private val connectApiClient: TokenizerApiClient = TokenizerApiClient()
) {

    /**
     * Runs on the caller's thread, unlike the suspend methods, and sends the same query as
     * getEvents with METADATA_CREATED's event and resource types.
     */
    fun getMetadataEventsForSite(siteId: String, number: Int) : List<GeneratedAxisConnectEvent> {
        val eventCategory = EventCategory.METADATA_CREATED
        val call = connectFeedServiceFactory.getRestfulService(EventsApi::class.java).getSiteEvents(
                siteId,
                listOf(eventCategory.eventType),
                listOf(eventCategory.resourceType),
                number,
                EVENT_LIST_STABLE_DATE,
                null,
                null,
                null)

        val result = connectApiClient.execute(call)
        return result?.events ?: emptyList()
    }

    /**
     * Sends the same query as getMetadataEventsForSite, except that from and to fill the two slots
     * after the count in place of the fixed start and null.
     */
    suspend fun getMetadataEventsForSiteInSpan(siteId: String, number: Int, from: String, to: String) : List<GeneratedAxisConnectEvent> = withContext(Dispatchers.IO) {

        val eventCategory = EventCategory.METADATA_CREATED
        val call = connectFeedServiceFactory.getRestfulService(EventsApi::class.java).getSiteEvents(
                siteId,
                listOf(eventCategory.eventType),
                listOf(eventCategory.resourceType),
                number,
                from,
                to,
                null,
                null
        )

        val result = connectApiClient.execute(call)
        result?.events ?: emptyList()
    }

    suspend fun getDeviceConfigEventsForSite(siteId: String, number: Int) : List<GeneratedAxisConnectEvent> = withContext(Dispatchers.IO) {
        // An empty event type list leaves the query filtered only by the DEVICE_CONFIG_FINISHED
        // resource type.
        getEvents(siteId, number, emptyList(), listOf(EventCategory.DEVICE_CONFIG_FINISHED.resourceType))
    }

    private fun getEvents(siteId: String, number: Int, eventType: List<String>, resourceType: List<String>) : List<GeneratedAxisConnectEvent> {
        val call = connectFeedServiceFactory.getRestfulService(EventsApi::class.java).getSiteEvents(
                siteId,
                eventType,
                resourceType,
                number,
                EVENT_LIST_STABLE_DATE,
                null,
                null,
                null)

        val result = connectApiClient.execute(call)
        return result?.events ?: emptyList()
    }

    companion object {
        /**
         * Passed as the fixed lower time bound, in the slot that the span method fills with from,
         * for every query without an explicit span.
         */
        private const val EVENT_LIST_STABLE_DATE = "2020-02-27T17:30:00.00Z"
    }
}
