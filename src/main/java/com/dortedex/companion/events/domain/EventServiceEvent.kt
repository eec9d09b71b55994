package com.dortedex.companion.events.domain

import com.dortedex.model.valueobject.UtcTimestamp

/**
 * Represents a typed event.
 *
 * @property id the unique identifier of the event.
 * @property node the [Node] instance which the event is attached
 * to.
 * @property source the [Source] instance which sent the event.
 * @property eventType the [EventType] instance that describes what
 * kind of event it is.
 * @property timestamp when the event occurred.
 */
public data class EventServiceEvent(
    val id: String,
    val node: Node,
    val source: Source,
    val eventType: EventType,
    val timestamp: UtcTimestamp,
) {

    /**
     * Represents an event node-the context of the event.
     */
    public interface Node {

        /**
         * Entity representing a value corresponding to the event's site.
         *
         * @property siteId the ID of the site.
         * @property orgId the ID of the organization in which the site
         * resides.
         */
        public data class Site(
            val siteId: String,
            val orgId: String,
        ) : Node
    }

    /**
     * Represents an event source-the entry point of the event.
     */
    public sealed interface Source {

        /**
         * Non-video Entity.
         *
         * @property id the ID of the device.
         */
        public data class Device(val id: String) : Source

        /**
         * Video [Source].
         *
         * @property deviceId the ID of the video-producing device.
         * @property videoSourceIndex the index of the video source in
         * which the event was created.
         */
        public data class VideoSource(
            val deviceId: String,
            val videoSourceIndex: Int,
        ) : Source
    }

    /**
     * Represents the kind of event.
     */
    public sealed interface EventType {

        /**
         * Represents Motion Guard.
         *
         * @property active whether Motion Guard is active and the event
         * was generated.
         */
        public data class MotionGuard(
            override val active: Boolean
        ) : Stateful

        /**
         * Represents Fence Guard.
         *
         * @property active whether Fence Guard is active and the event
         * was generated.
         */
        public data class FenceGuard(
            override val active: Boolean
        ) : Stateful

        /**
         * Represents Loitering Guard.
         *
         * @property active whether Loitering Guard is active and the event
         * was generated.
         */
        public data class LoiteringGuard(
            override val active: Boolean
        ) : Stateful

        /**
         * Represents External IO.
         *
         * @property active whether the IO is active and the event
         * was generated.
         */
        public data class IO(
            override val active: Boolean,
            val port: String,
        ) : Stateful

        /**
         * Represents Object Analytics.
         *
         * @property active whether Object Analytics is active and the event
         * was generated.
         */
        public data class ObjectAnalytics(
            override val active: Boolean,
        ) : Stateful

        /**
         * This is a Stateful type like the guard events, so its only payload is the active flag.
         * Equal flags make two instances equal, since it is a data class.
         */
        public data class VMDLite(override val active: Boolean) : Stateful

        /**
         * This has the same shape as VMDLite, but it is a separate type. A `when` over EventType
         * must list both.
         */
        public data class VMD4(override val active: Boolean) : Stateful

        /**
         * Unlike the other types, this one is not Stateful: it carries a three-valued CallState
         * instead of an active flag. Code that reads the state through `is Stateful` never sees
         * intercom events. Because CallState is sealed, an exhaustive `when` must handle
         * Initiated, Answered and Missed.
         */
        public data class IntercomStateChange(val state: CallState) : EventType {

            /**
             * This interface define different states of the intercom call.
             */
            public sealed interface CallState {

                /**
                 * Indicates the call is initiated, this state maps to an
                 * unanswered or ringing call.
                 */
                public data object Initiated : CallState

                /**
                 * Indicates the call is answered, this state maps to a
                 * call no longer ringing but in progress.
                 */
                public data object Answered : CallState

                /**
                 * Indicates that the call was missed.
                 */
                public data object Missed : CallState
            }
        }

        /**
         * Represents Unlock Door.
         *
         * @property active whether Unlock Door is active and the event
         * was generated.
         */
        public data class UnlockDoor(
            override val active: Boolean
        ) : Stateful

        /**
         * Represents a stateful event.
         *
         * @property active whether the event is active or was triggered.
         */
        public sealed interface Stateful : EventType {
            /**
             * This is the one flag shared by every stateful event type. Because Stateful extends
             * EventType and is sealed, callers can read `active` without knowing the concrete
             * type. Its implementations are limited to those declared in this module.
             */
            public val active: Boolean
        }
    }
}
