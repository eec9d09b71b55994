/*
 * Holds the notification topics shown in user settings as a state flow and updates it through the
 * subscription client. It starts with seven topics in Loading state. fetch, subscribe and
 * unsubscribe each launch a coroutine in the given scope. Each one first marks the affected topics
 * Loading, then awaits the client call, then writes the resulting state. Every write to the flow
 * happens inside a block synchronized on the flow object. tearDown cancels the scope, and later
 * calls launch nothing that runs.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.DoorStationCalls
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.FenceGuard
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.IO
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.Loitering
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.MotionDetection
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.MotionGuard
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.ObjectAnalytics
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.State.Active
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.State.Disabled
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.State.Inactive
import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic.State.Loading
import com.dortedex.lib.log.AxisLog
import com.dortedex.model.valueobject.IOResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The default scope uses a SupervisorJob, so one failed launch does not cancel the other launches
 * running at the same time.
 */
class UserNotificationSubscriptionUiStateManager(
    private val subscriptionClient: UserNotificationSubscriptionClient = UserNotificationSubscriptionClient(),
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
) {

    /**
     * Seven placeholder topics in Loading state, so the screen has entries to show before the
     * first fetch finishes.
     */
    private val _subscriptionState = MutableStateFlow<List<UiUserTopic>>(
        listOf(
            DoorStationCalls(Loading),
            FenceGuard(Loading),
            MotionDetection(Loading),
            MotionGuard(Loading),
            Loitering(Loading),
            IO(Loading),
            ObjectAnalytics(Loading)
        )
    )

    // Topics are always exposed in their natural sort order
    val subscriptions: Flow<List<UiUserTopic>> = _subscriptionState.map { state -> state.sorted() }

    /**
     * Refreshes every topic. On error all current entries become Disabled. On success the whole
     * list is replaced by what the client returned, so any topic missing from the result
     * disappears.
     */
    fun fetch(): Job = coroutineScope.launch {
        // Only the read-modify-write is locked. The client call below suspends and runs outside
        // any lock.
        synchronized(_subscriptionState) {
            _subscriptionState.value = _subscriptionState.value.map { it.withState(Loading) }
        }

        when (val result = subscriptionClient.fetch()) {
            is IOResult.Error -> {
                AxisLog.e("Failed to fetch push notification subscriptions due to: ", result.value)
                synchronized(_subscriptionState) {
                    _subscriptionState.value = _subscriptionState.value.map { it.withState(Disabled) }
                }
            }
            is IOResult.Success -> {
                // Each topic and state pair from the client is mapped into its UI topic, carrying
                // the mapped UI state.
                val states = result.value.map { (topic, state) -> topic.toUiUserTopic(state.toUiState()) }

                AxisLog.d("Successfully fetched push notification subscriptions ${result.value}")
                synchronized(_subscriptionState) {
                    // The sorted set keeps only the first of any entries that compare equal, so
                    // duplicates from the client collapse into one.
                    _subscriptionState.value = states.toSortedSet().toList()
                }
            }
        }
    }

    /**
     * Shows the topic as Loading while the request runs, then records Active on success or
     * Inactive on failure.
     */
    fun subscribe(uiUserTopic: UiUserTopic): Job = coroutineScope.launch {
        synchronized(_subscriptionState) {
            _subscriptionState.value = _subscriptionState.value.replace(uiUserTopic.withState(Loading))
        }

        val userTopic = uiUserTopic.toSupportedUserTopics()

        // A failed subscribe assumes the topic was off and resets it to Inactive, whatever state
        // it held before.
        val newState = when (val result = subscriptionClient.subscribe(userTopic)) {
            is IOResult.Error -> {
                AxisLog.e("Failed to turn on $uiUserTopic due to: ${result.value.message}")
                Inactive
            }
            is IOResult.Success -> {
                AxisLog.d("Successfully subscribed to $uiUserTopic")
                Active
            }
        }

        synchronized(_subscriptionState) {
            _subscriptionState.value = _subscriptionState.value.replace(uiUserTopic.withState(newState))
        }
    }

    /**
     * Mirrors subscribe with the outcomes swapped. Success gives Inactive, and failure restores
     * Active.
     */
    fun unsubscribe(uiUserTopic: UiUserTopic): Job = coroutineScope.launch {
        synchronized(_subscriptionState) {
            _subscriptionState.value = _subscriptionState.value.replace(uiUserTopic.withState(Loading))
        }

        val userTopic = uiUserTopic.toSupportedUserTopics()

        val newState = when (val result = subscriptionClient.unsubscribe(userTopic)) {
            is IOResult.Error -> {
                AxisLog.e("Failed to turn off $uiUserTopic due to: ${result.value.message}")
                Active
            }
            is IOResult.Success -> {
                AxisLog.d("Successfully unsubscribed from $uiUserTopic")
                Inactive
            }
        }

        synchronized(_subscriptionState) {
            _subscriptionState.value = _subscriptionState.value.replace(uiUserTopic.withState(newState))
        }
    }

    /**
     * Cancelling is permanent. Jobs launched on this scope after this call are cancelled at once,
     * so this manager cannot be reused after teardown.
     */
    fun tearDown() {
        AxisLog.v("Cancelling ongoing operations")
        coroutineScope.cancel()
    }
}
