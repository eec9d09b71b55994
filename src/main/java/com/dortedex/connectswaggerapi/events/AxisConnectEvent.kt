/*
 * Holds one event as shared envelope fields (id, timestamp, source, folder and org ids) plus a
 * single typed payload in data. The payload types, call states and classifiers are sealed, so the
 * compiler knows every case and a `when` over them can be exhaustive without an else branch.
 */
package com.dortedex.connectswaggerapi.events

import java.time.OffsetDateTime

data class AxisConnectEvent(
    val id: String,
    val timestamp: OffsetDateTime,
    val source: String,
    val folderId: String,
    val orgId: String,
    val data: EventData,
) {
    /**
     * Adding a payload variant here makes any exhaustive `when` over EventData fail to compile
     * until the new case is handled.
     */
    sealed interface EventData {
        data class BasicMetadata(
            val topic: String,
        ) : EventData

        /**
         * inputToken is nullable, so an IO payload may carry no token at all.
         */
        data class IOMetadata(
            val inputToken: String?,
        ) : EventData

        data class RelayMetadata(
            val token: String,
        ) : EventData

        data class CallStateChange(
            val state: CallState,
        ) : EventData {
            /**
             * Each state is a data object singleton: it carries no fields and compares equal only
             * to itself.
             */
            sealed interface CallState {
                data object CallAnswered : CallState

                data object Initiated : CallState

                data object CallMissed : CallState
            }
        }

        data class ObjectDetected(
            val classifier: Classifier,
            val topic: String,
        ) : EventData {
            sealed interface Classifier {
                data object Bike : Classifier

                data object Bus : Classifier

                data object Car : Classifier

                data object Human : Classifier

                data object OtherObject : Classifier

                data object OtherVehicle : Classifier

                data object Truck : Classifier
            }
        }
    }
}
