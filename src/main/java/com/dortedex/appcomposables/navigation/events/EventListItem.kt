/*
 * Models event list entries as a sealed hierarchy, so a `when` over them can be exhaustive. Every
 * item exposes an id, timestamp, interaction flag, source name and category. SceneItem takes its
 * category from its Type, and it identifies its origin through one of three SourceId variants.
 */
package com.dortedex.appcomposables.navigation.events

import com.dortedex.model.valueobject.UtcTimestamp

sealed interface EventListItem {
    val id: String
    val timestamp: UtcTimestamp
    val isInteractedWith: Boolean
    val sourceName: SourceName
    val category: Category

    /**
     * Resolved carries a name string, while Fallback carries none.
     */
    sealed interface SourceName {
        data class Resolved(val name: String) : SourceName
        data object Fallback : SourceName
    }

    data class SceneItem(
        override val id: String,
        override val timestamp: UtcTimestamp,
        override val isInteractedWith: Boolean,
        override val sourceName: SourceName,
        val sourceId: SourceId,
        val type: Type,
    ) : EventListItem {

        /**
         * Set once from type at construction; declared in the body, so equals, hashCode and
         * toString ignore it, while copy(type = CallMissed) recomputes it as Intercom.
         */
        override val category: Category = type.category

        sealed interface SourceId {
            data class Device(val id: String) : SourceId
            /**
             * A null port leaves only the device identified.
             */
            data class IOPort(val deviceId: String, val port: String?) : SourceId
            data class VideoSource(val deviceId: String, val videoSourceIndex: Int) : SourceId
        }

        /**
         * The outer Type interface is written out in full because this nested Type shadows that
         * name.
         */
        sealed class Type : com.dortedex.appcomposables.navigation.events.Type {
            data object MotionDetected : Type() {
                override val category: Category = Category.Other
            }

            data object LineCrossed : Type() {
                override val category: Category = Category.Other
            }

            data object UnlockDoor : Type() {
                override val category: Category = Category.Intercom
            }

            data object CallAnswered : Type() {
                override val category: Category = Category.Intercom
            }

            data object CallMissed : Type() {
                override val category: Category = Category.Intercom
            }

            data object LoiteringDetected : Type() {
                override val category: Category = Category.Other
            }

            data object MovementDetected : Type() {
                override val category: Category = Category.Other
            }

            data object IOTrigger : Type() {
                override val category: Category = Category.Other
            }

            /**
             * Unlike the fixed objects, the category defaults to AOA but a caller may pass
             * another.
             */
            data class ObjectDetected(
                val classifier: Classifier,
                override val category: Category = Category.AOA,
            ) : Type()
        }
    }
}
