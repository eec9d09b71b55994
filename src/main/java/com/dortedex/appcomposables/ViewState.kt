/*
 * Models what a screen shows for loaded content: data, an empty result with a reason, one of three
 * error kinds, or loading. Variants that carry no data compare equal by class alone, so two
 * separately built Loading or Error.Network instances are equal. toViewState turns a
 * NetworkResource into one of these states.
 */
package com.dortedex.appcomposables

import com.dortedex.appcomposables.extensions.toViewState as toResponseErrorViewState
import com.dortedex.model.valueobject.NetworkResource

sealed interface ViewState<out EmptyReason, out DataType> {
    data class Success<out EmptyReason, out DataType>(val data: DataType) :
        ViewState<EmptyReason, DataType>

    /**
     * Two Empty values are equal when their reasons are equal, and a null reason hashes to 0.
     */
    class Empty<out EmptyReason, out DataType>(val reason: EmptyReason) :
        ViewState<EmptyReason, DataType> {
        override fun equals(other: Any?) = when {
            this === other -> true
            javaClass != other?.javaClass -> false
            else -> reason == (other as Empty<*, *>).reason
        }

        override fun hashCode() = reason.hashCode()
    }

    sealed class Error<out EmptyReason, out DataType> : ViewState<EmptyReason, DataType> {
        class Network<out EmptyReason, out DataType> : Error<EmptyReason, DataType>()
        class Permission<out EmptyReason, out DataType> : Error<EmptyReason, DataType>()
        class Other<out EmptyReason, out DataType> : Error<EmptyReason, DataType>()

        /**
         * Equality and hash depend only on the runtime subclass, so Network equals Network but not
         * Other.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                else -> javaClass == other?.javaClass
            }
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }

    class Loading<out EmptyReason, out DataType> : ViewState<EmptyReason, DataType> {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                else -> javaClass == other?.javaClass
            }
        }

        override fun hashCode(): Int {
            return javaClass.hashCode()
        }
    }
}

/**
 * Error hands off to the cause's own mapping. Loading shows any data it already has, and otherwise
 * shows Loading. Success with no data becomes Empty. For example, Success(emptyList()) gives
 * Empty(emptyReason), and Loading(listOf(1)) gives Success([1]).
 */
fun <EmptyReason, DataType> NetworkResource<DataType>.toViewState(emptyReason: EmptyReason): ViewState<EmptyReason, DataType> {
    // Empty collections and maps count as no data
    val data = lazy {
        // This is read only through data.value, so the Error branch never checks the content.
        when (val content = this@toViewState.data) {
            is Collection<*> -> if (content.isEmpty()) null else content
            is Map<*, *> -> if (content.isEmpty()) null else content
            else -> content
        }
    }
    return when (this) {
        is NetworkResource.Error -> { cause.toResponseErrorViewState() }
        is NetworkResource.Loading -> { data.value?.let { ViewState.Success(data = it) } ?: ViewState.Loading() }
        is NetworkResource.Success -> { data.value?.let { ViewState.Success(data = it) } ?: ViewState.Empty(reason = emptyReason) }
    }
}
