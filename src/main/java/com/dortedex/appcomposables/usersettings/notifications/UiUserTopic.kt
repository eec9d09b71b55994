/*
 * Models each notification topic on the settings screen as a sealed subclass that pairs a
 * subscription State with string resource ids for its title and description. Each subclass fixes a
 * sortOrder constant, and compareTo reads only that constant, so sorting any topic list gives a
 * fixed order: DoorStationCalls, FenceGuard, IO, Loitering, MotionDetection, MotionGuard,
 * ObjectAnalytics. The private constructor limits subclasses to the ones nested here.
 */
package com.dortedex.appcomposables.usersettings.notifications

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.dortedex.appcomposables.R

/**
 * UI representation [UiUserTopic]s.
 */
sealed class UiUserTopic private constructor(
    val state: State,
    @StringRes val name: Int,
    @StringRes val description: Int
) : Comparable<UiUserTopic> {

    /**
     * The four states are singleton objects, so they compare by identity. Each toString returns a
     * fixed label, and the topic classes embed that label in their own toString, for example
     * MotionDetection(State.Active).
     */
    @Immutable
    sealed interface State {

        /**
         * Generic state for when state remains loading.
         */
        @Immutable
        object Loading : State {
            override fun toString(): String = "State.Loading"
        }

        /**
         * User subscribed to topic.
         */
        @Immutable
        object Active : State {
            override fun toString(): String = "State.Active"
        }

        /**
         * User not subscribed to topic, but able to subscribe.
         */
        @Immutable
        object Inactive : State {
            override fun toString(): String = "State.Inactive"
        }

        /**
         * User not subscribed to topic, and unable to subscribe.
         */
        @Immutable
        object Disabled : State {
            override fun toString(): String = "State.Disabled"
        }
    }

    @Immutable
    class MotionDetection(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_vmd_title,
        description = R.string.user_notification_settings_vmd_sub_title
    ) {
        /**
         * Ranks fifth, between Loitering (4) and MotionGuard (6). The sortOrder values do not
         * follow the order in which the classes are declared in this file.
         */
        override val sortOrder: Int = 5

        override fun toString(): String = "MotionDetection($state)"
    }

    @Immutable
    class ObjectAnalytics(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_object_analytics_title,
        description = R.string.user_notification_settings_object_analytics_sub_title
    ) {
        /**
         * This is the highest value, so this topic sorts last.
         */
        override val sortOrder: Int = 7

        override fun toString(): String = "ObjectAnalytics($state)"
    }

    @Immutable
    class MotionGuard(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_motion_guard_title,
        description = R.string.user_notification_settings_motion_guard_sub_title
    ) {
        override val sortOrder: Int = 6

        override fun toString(): String = "MotionGuard($state)"
    }

    @Immutable
    class Loitering(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_loitering_guard_title,
        description = R.string.user_notification_settings_loitering_guard_sub_title
    ) {
        override val sortOrder: Int = 4

        override fun toString(): String = "Loitering($state)"
    }

    @Immutable
    class FenceGuard(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_fence_guard_title,
        description = R.string.user_notification_settings_fence_guard_sub_title
    ) {
        override val sortOrder: Int = 2

        override fun toString(): String = "FenceGuard($state)"
    }

    @Immutable
    class DoorStationCalls(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_door_station_calls_title,
        description = R.string.user_notification_settings_door_station_calls_sub_title
    ) {
        /**
         * This is the lowest value, so this topic sorts first in any sorted list.
         */
        override val sortOrder: Int = 1

        override fun toString(): String = "DoorStationCalls($state)"
    }

    @Immutable
    class IO(
        state: State
    ) : UiUserTopic(
        state,
        name = R.string.user_notification_settings_io_port_title,
        description = R.string.user_notification_settings_io_port_sub_title
    ) {
        override val sortOrder: Int = 3

        override fun toString(): String = "IO($state)"
    }

    /**
     * Each subclass sets a distinct value from 1 to 7. It is protected, so outside code orders
     * topics only through compareTo.
     */
    protected abstract val sortOrder: Int

    /**
     * Ignores state and the resource ids. FenceGuard (2) against IO (3) gives a negative result,
     * and two instances of one subclass with different states compare as 0.
     */
    override fun compareTo(other: UiUserTopic): Int {
        return sortOrder.compareTo(other = other.sortOrder)
    }
}
