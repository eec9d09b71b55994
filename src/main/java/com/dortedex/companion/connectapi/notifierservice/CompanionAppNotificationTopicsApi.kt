/*
 * Registers, removes and lists the user's notifier-service topics through
 * AppNotificationTopicsApi. Each method gets the service from the factory, builds one call and
 * runs it through TokenizerApiClient.execute. The class holds no state between calls, so the
 * methods can be used in any order.
 */
package com.dortedex.companion.connectapi.notifierservice

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.TokenizerApiClient
import com.dortedex.companion.connectapi.apifactory.ConnectNotifierServiceFactory
import com.dortedex.connectswaggerapi.notifierservice.api.AppNotificationTopicsApi
import com.dortedex.connectswaggerapi.notifierservice.model.TopicsConfiguration
import com.dortedex.lib.log.AxisLog

/**
 * Both collaborators default to new instances, so callers or tests can pass their own factory and
 * client.
 */
class CompanionAppNotificationTopicsApi(
    private val connectNotifierServiceFactory: ConnectNotifierServiceFactory = ConnectNotifierServiceFactory(),
    private val connectApiClient: TokenizerApiClient = TokenizerApiClient()
) {
    /**
     * Failures are declared rather than caught, so they reach the caller.
     */
    @Throws(ConnectApiException::class, IllegalArgumentException::class)
    fun registerTopics(topics: List<String>) {
        // The topics list is sent as given inside a TopicsConfiguration body, so an empty list
        // still makes a request.
        val call = connectNotifierServiceFactory.getRestfulService(AppNotificationTopicsApi::class.java)
            .postAppNotificationTopics(TopicsConfiguration().topics(topics))
        // The returned body is discarded, so a thrown exception is the only failure this method
        // reports.
        connectApiClient.execute(call)
    }

    @Throws(ConnectApiException::class, IllegalArgumentException::class)
    fun deregisterTopics(topics: List<String>) {
        val call = connectNotifierServiceFactory.getRestfulService(AppNotificationTopicsApi::class.java)
            .deleteAppNotificationTopics(TopicsConfiguration().topics(topics))
        connectApiClient.execute(call)
    }

    @Throws(ConnectApiException::class, IllegalArgumentException::class)
    fun fetchTopics(): List<String> {
        val call = connectNotifierServiceFactory.getRestfulService(AppNotificationTopicsApi::class.java)
            .getAppNotificationTopics()
        val userTopicResponseBody = connectApiClient.execute(call)

        // A null body and a body with null topics both give an empty list instead of null; an
        // empty list from the server is returned without logging.
        val topics = userTopicResponseBody?.topics
        if (topics == null) {
            AxisLog.e("AppNotificationTopicsApi returned null when fetching topics for user, returning empty list instead.")
            return listOf()
        }
        return topics
    }
}
