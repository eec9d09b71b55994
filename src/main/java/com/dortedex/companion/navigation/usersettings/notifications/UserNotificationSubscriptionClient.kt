/*
 * Wraps the notification-topics API: fetch reads the server's subscribed topic strings and maps
 * them onto PushTopic states, while subscribe and unsubscribe send topic strings to register or
 * deregister. Each call runs its network work on ioDispatcher, turns a ConnectApiException into
 * IOResult.Error, and logs a success or error analytics event alongside the log line. Exceptions
 * of any other type are not caught and reach the caller.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import com.dortedex.companion.connectapi.ConnectApiException
import com.dortedex.companion.connectapi.notifierservice.CompanionAppNotificationTopicsApi
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserNotificationSubscriptionClient(
    private val api: CompanionAppNotificationTopicsApi = CompanionAppNotificationTopicsApi(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val dataAnalyticsManager: DataAnalyticsManager = DataAnalyticsManager.getInstance()
) {
    /**
     * Fetches the subscribed notification topics and maps every [PushTopic] to its subscription state.
     */
    suspend fun fetch(): IOResult<Exception, Map<PushTopic, SubscriptionState>> {
        // Only the API call is moved to ioDispatcher; the logging below runs in the caller's
        // context. On failure the method returns early, so no mapping or success event happens.
        val subscribedTopics = try {
            withContext(ioDispatcher) { api.fetchTopics() }
        } catch (e: ConnectApiException) {
            AxisLog.e("Failed to fetch notification topics due to ${e.message}")
            dataAnalyticsManager.logEvent(
                FetchNotificationSettingsEvent.error(
                    reason = e.message ?: "No error available"
                )
            )
            return IOResult.Error(e)
        }

        // Every PushTopic gets an entry, and server strings that match no matchingString are
        // ignored. For example, if the server returns only one topic's string, that topic maps to
        // Enabled and all the others to Disabled.
        val topics = PushTopic.values().associateWith {
            if (it.matchingString in subscribedTopics) SubscriptionState.Enabled
            else SubscriptionState.Disabled
        }
        val result = IOResult.Success(topics)

        dataAnalyticsManager.logEvent(FetchNotificationSettingsEvent.success())
        AxisLog.d("Successfully fetched topics: $result")
        return result
    }

    /**
     * Subscribes to the given [topics].
     */
    suspend fun subscribe(topics: List<PushTopic>): IOResult<Exception, Unit> {
        // Unlike fetch, the whole block, analytics logging included, runs on ioDispatcher.
        return withContext(ioDispatcher) {
            try {
                api.registerTopics(topics.map { it.matchingString })

                val result = IOResult.Success(Unit)
                AxisLog.d("Successfully enabled the $topics")
                // One event is logged per topic, so an empty list logs no events.
                topics.forEach { dataAnalyticsManager.logEvent(EnablePushForTopicEvent.success(it)) }
                result
            } catch (e: ConnectApiException) {
                // On failure each requested topic gets its own error event carrying the same
                // reason.
                topics.forEach {
                    dataAnalyticsManager.logEvent(EnablePushForTopicEvent.error(
                        topic = it,
                        reason = e.message ?: "No error available"
                    ))
                }
                AxisLog.e("Failed to enable the $topics due to ${e.message}")
                IOResult.Error(e)
            }
        }
    }

    /**
     * Unsubscribes from the given [topics].
     */
    suspend fun unsubscribe(topics: List<PushTopic>): IOResult<Exception, Unit> {
        return withContext(ioDispatcher) {
            try {
                api.deregisterTopics(topics.map { it.matchingString })

                val result = IOResult.Success(Unit)
                AxisLog.d("Successfully disabled the $topics")
                topics.forEach { dataAnalyticsManager.logEvent(DisablePushForTopicEvent.success(it)) }
                result
            } catch (e: ConnectApiException) {
                topics.forEach {
                    dataAnalyticsManager.logEvent(DisablePushForTopicEvent.error(
                        topic = it,
                        reason = e.message ?: "No error available"
                    ))
                }
                AxisLog.e("Failed to disable the $topics due to ${e.message}")
                IOResult.Error(e)
            }
        }
    }
}
