/*
 * Maps notification topics between the UI model, push topics and subscription states. withState
 * and replace rebuild one list entry when a toggle changes; replace matches entries by runtime
 * class, so every entry of the same topic kind is replaced. toSupportedUserTopics expands a UI
 * topic into the push topics behind it, and toUiUserTopic folds each push topic back. The
 * expansion isn't one to one: MotionDetection becomes [VMD4, VMD_LITE], and mapping those two back
 * gives two MotionDetection entries unless the caller merges them.
 */
package com.dortedex.companion.navigation.usersettings.notifications

import com.dortedex.appcomposables.usersettings.notifications.UiUserTopic

/**
 * The same topic in another state.
 */
internal fun UiUserTopic.withState(state: UiUserTopic.State): UiUserTopic = when (this) {
    is UiUserTopic.DoorStationCalls -> UiUserTopic.DoorStationCalls(state)
    is UiUserTopic.FenceGuard -> UiUserTopic.FenceGuard(state)
    is UiUserTopic.IO -> UiUserTopic.IO(state)
    is UiUserTopic.Loitering -> UiUserTopic.Loitering(state)
    is UiUserTopic.MotionDetection -> UiUserTopic.MotionDetection(state)
    is UiUserTopic.MotionGuard -> UiUserTopic.MotionGuard(state)
    is UiUserTopic.ObjectAnalytics -> UiUserTopic.ObjectAnalytics(state)
}

/**
 * The list with the entry of the same topic replaced by [topic]; other entries stay as they are.
 */
internal fun List<UiUserTopic>.replace(topic: UiUserTopic): List<UiUserTopic> =
    map { if (it.javaClass == topic.javaClass) topic else it }

/**
 * The push topics one UI topic stands for: motion detection covers both VMD variants.
 */
internal fun UiUserTopic.toSupportedUserTopics(): List<PushTopic> = when (this) {
    is UiUserTopic.DoorStationCalls -> listOf(PushTopic.DOOR_STATION)
    is UiUserTopic.FenceGuard -> listOf(PushTopic.FENCE_GUARD)
    is UiUserTopic.IO -> listOf(PushTopic.IO_PORT)
    is UiUserTopic.Loitering -> listOf(PushTopic.LOITERING_GUARD)
    is UiUserTopic.MotionDetection -> listOf(PushTopic.VMD4, PushTopic.VMD_LITE)
    is UiUserTopic.MotionGuard -> listOf(PushTopic.MOTION_GUARD)
    is UiUserTopic.ObjectAnalytics -> listOf(PushTopic.OBJECT_ANALYTICS)
}

/**
 * Many to one: VMD4 and VMD_LITE both become MotionDetection with the given state, and every other
 * push topic maps to exactly one UI topic.
 */
internal fun PushTopic.toUiUserTopic(state: UiUserTopic.State): UiUserTopic = when (this) {
    PushTopic.VMD4, PushTopic.VMD_LITE -> UiUserTopic.MotionDetection(state)
    PushTopic.DOOR_STATION -> UiUserTopic.DoorStationCalls(state)
    PushTopic.FENCE_GUARD -> UiUserTopic.FenceGuard(state)
    PushTopic.MOTION_GUARD -> UiUserTopic.MotionGuard(state)
    PushTopic.LOITERING_GUARD -> UiUserTopic.Loitering(state)
    PushTopic.OBJECT_ANALYTICS -> UiUserTopic.ObjectAnalytics(state)
    PushTopic.IO_PORT -> UiUserTopic.IO(state)
}

/**
 * Enabled shows as Active and Disabled as Inactive; the when has no else branch, so a new
 * SubscriptionState case stops this from compiling.
 */
internal fun SubscriptionState.toUiState(): UiUserTopic.State = when (this) {
    SubscriptionState.Enabled -> UiUserTopic.State.Active
    SubscriptionState.Disabled -> UiUserTopic.State.Inactive
}
