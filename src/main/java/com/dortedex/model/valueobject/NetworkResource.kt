/*
 * Pairs data with a loading, error or success state; every state carries data, so callers can keep
 * showing data while loading or after a failure.
 */
package com.dortedex.model.valueobject

sealed interface NetworkResource<out T> {

    val data: T

    data class Loading<out T>(override val data: T) : NetworkResource<T> {
        override fun toString() = "NetworkResource.Loading($data)"
    }

    data class Error<out T>(val cause: ResponseError, override val data: T) : NetworkResource<T> {
        override fun toString() = "NetworkResource.Error($cause, $data)"
    }

    data class Success<out T>(override val data: T) : NetworkResource<T> {
        override fun toString() = "NetworkResource.Success($data)"
    }

    /**
     * Keeps the same state, and for Error the same cause, changing only the carried data.
     */
    fun <R> map(f: (T) -> R) = when (this) {
        is Loading<T> -> Loading(f(data))
        is Success<T> -> Success(f(data))
        is Error<T> -> Error(cause, f(data))
    }

}
