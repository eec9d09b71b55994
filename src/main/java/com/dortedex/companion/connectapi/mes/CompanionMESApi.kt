/*
 * Fetches and toggles metadata-event schedules for a site through the generated NodeOperationsApi,
 * building a new client against the MES service endpoint on every call. getSchedules turns raw
 * responses into MetadataEventSchedule values and silently drops any that lack required fields or
 * carry a topic outside the requested event types. TopicVerifier judges each topic by exact
 * niceName match or by PushTopic prefix. setStatusForEventTypes posts one toggle naming the event
 * types by niceName. Both run the network call on ioDispatcher, turn a fixed set of exception
 * types into IOResult.Error and rethrow everything else.
 */
package com.dortedex.companion.connectapi.mes

import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.companion.navigation.usersettings.notifications.PushTopic
import com.dortedex.companion.okhttp.CompanionOkHttpClientBuilderFactory
import com.dortedex.connectswaggerapi.generated.mes.api.NodeOperationsApi
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ClientException
import com.dortedex.connectswaggerapi.generated.mes.infrastructure.ServerException
import com.dortedex.connectswaggerapi.generated.mes.model.ToggleSchedules
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.ResponseError
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only the blocking client calls run on ioDispatcher; result mapping and error handling stay in
 * the caller's coroutine context.
 */
class CompanionMESApi(private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    /**
     * niceName is both the value sent in the toggle request and a topic string that TopicVerifier
     * accepts by exact match.
     */
    sealed class MetadataEventType(
        val niceName: String,
    ) {
        object DigitalInput : MetadataEventType("digitalinput")
        object FenceGuard : MetadataEventType("fenceguard")
        object LoiteringGuard : MetadataEventType("loiteringguard")
        object MotionGuard : MetadataEventType("motionguard")
        object ObjectAnalytics : MetadataEventType("objectanalytics")
        object Vmd : MetadataEventType("vmd")
    }

    suspend fun getSchedules(
        siteId: String,
        eventTypes: Set<MetadataEventType>,
    ): IOResult<ResponseError, List<MetadataEventSchedule>> {
        // No client or connection state is kept between calls, so each request builds its own
        // OkHttp client.
        val api = NodeOperationsApi(
            EndpointResources.ServiceEndpoint.MES.asURL(),
            CompanionOkHttpClientBuilderFactory.createClientBuilder().build(),
        )

        return try {
            // The mapNotNull chain runs after withContext returns, on the caller's dispatcher
            // rather than ioDispatcher.
            val schedules = withContext(ioDispatcher) { api.schedulesNodesNodeIdGet("", siteId, null) }
                .mapNotNull { response ->
                    val id = response.id
                    val nodeArn = response.nodeArn
                    val lastModified = response.lastModified
                    val statusName = response.status
                    // A missing status leaves this null, which drops the schedule at the check
                    // below.
                    val status = statusName?.let { MetadataEventSchedule.Status.from(it) }
                    val periods = response.periods
                    // A schedule missing any of these five values is skipped rather than reported,
                    // so malformed entries never surface as an error.
                    if (
                        id == null ||
                        status == null ||
                        nodeArn == null ||
                        lastModified == null ||
                        periods == null
                    ) {
                        return@mapNotNull null
                    }
                    val deviceSerials = response.devices?.map { it.serial } ?: listOf()

                    // A device with null topics gets an empty list and adds nothing to allTopics.
                    val devices = (response.devices ?: listOf())
                        .map { device ->
                            val topicNames =
                                (device.topics ?: listOf()).map { topic -> topic.name }

                            MetadataEventSchedule.Device(
                                id = device.id,
                                serialnumber = device.serial,
                                topics = topicNames,
                            )
                        }

                    val allTopics = devices.flatMap { it.topics }

                    // Schedules are skipped when they have
                    // 1. No relevant topics associated with them
                    // 2. Any topic associated with them that we're not expecting to see
                    if (allTopics.isEmpty()) { return@mapNotNull null }
                    // Depends only on eventTypes, yet it is rebuilt for each schedule in the list.
                    val topicVerifier = TopicVerifier(eventTypes = eventTypes)
                    // Every topic must pass: with eventTypes {Vmd}, topics ["vmd"] keep the
                    // schedule, but ["vmd", "other"] drop it.
                    val verifiedTopics = allTopics.all { topicVerifier.verify(it) }
                    if (!verifiedTopics) { return@mapNotNull null }

                    MetadataEventSchedule(
                        id = id,
                        nodeArn = nodeArn,
                        name = response.name,
                        description = response.description,
                        lastModified = lastModified,
                        periods = periods,
                        status = status,
                        devices = devices,
                        snoozedUntil = response.snoozedUntil,
                    )
                }

            // If every entry was filtered out this is Success with an empty list, the same as a
            // site with no schedules.
            IOResult.Success(schedules)
        } catch (e: Exception) {
            // CancellationException extends IllegalStateException, so its branch must come first;
            // otherwise cancellation would be swallowed into IOResult.Error.
            when (e) {
                is CancellationException -> throw e
                is IllegalStateException,
                is IOException,
                is UnsupportedOperationException,
                is ClientException,
                is ServerException,
                -> IOResult.Error(
                    ResponseError.from(
                        e.message ?: "No error was available when fetching schedules for $siteId",
                    ),
                )

                else -> throw e
            }
        }
    }

    suspend fun setStatusForEventTypes(
        siteId: String,
        status: MetadataEventSchedule.Status,
        eventTypes: Set<MetadataEventType>,
    ): IOResult<ResponseError, Unit> {
        val api = NodeOperationsApi(
            EndpointResources.ServiceEndpoint.MES.asURL(),
            CompanionOkHttpClientBuilderFactory.createClientBuilder().build(),
        )

        return try {
            withContext(ioDispatcher) {
                // An empty eventTypes set is still posted, with an empty list of names.
                api.schedulesNodesNodeIdTogglePost(
                    "",
                    siteId,
                    ToggleSchedules(
                        status.apiValue(),
                        eventTypes.map { it.niceName },
                    ),
                    null,
                )
            }
            // Reached only if the post returned without throwing; no response body is inspected.
            IOResult.Success(Unit)
        } catch (e: Exception) {
            // Same ordering rule as in getSchedules: cancellation is rethrown before the
            // IllegalStateException branch can catch it.
            when (e) {
                is CancellationException -> throw e
                is IllegalStateException,
                is IOException,
                is UnsupportedOperationException,
                is ClientException,
                is ServerException,
                -> IOResult.Error(
                    ResponseError.from(
                        e.message ?: "No error was available when setting $status for $eventTypes.",
                    ),
                )

                else -> throw e
            }
        }
    }

    class TopicVerifier(eventTypes: Set<MetadataEventType>) {
        private val relevantOnvifPrefixes: List<String> = eventTypes.flatMap { it.onvifPrefix() }
        private val relevantNiceNames = eventTypes.map { it.niceName }

        fun verify(topic: String): Boolean {
            // With eventTypes {Vmd}, "vmd" passes by exact name, and so does any topic starting
            // with the VMD4 or VMD_LITE matching string. An empty eventTypes set rejects every
            // topic.
            return relevantNiceNames.contains(topic) || relevantOnvifPrefixes.any { topic.startsWith(it) }
        }

        private fun MetadataEventType.onvifPrefix(): List<String> {
            // The when has no else branch, so a new MetadataEventType object will not compile
            // until it is given its prefixes here.
            return when (this) {
                MetadataEventType.DigitalInput -> listOf(
                    PushTopic.IO_PORT.matchingString,
                )

                MetadataEventType.FenceGuard -> listOf(
                    PushTopic.FENCE_GUARD.matchingString,
                )

                MetadataEventType.LoiteringGuard -> listOf(
                    PushTopic.LOITERING_GUARD.matchingString,
                )

                MetadataEventType.MotionGuard -> listOf(
                    PushTopic.MOTION_GUARD.matchingString,
                )

                MetadataEventType.Vmd -> listOf(
                    PushTopic.VMD4.matchingString,
                    PushTopic.VMD_LITE.matchingString,
                )

                MetadataEventType.ObjectAnalytics -> listOf(
                    PushTopic.OBJECT_ANALYTICS.matchingString,
                )
            }
        }
    }
}
