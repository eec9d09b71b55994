/*
 * Holds the outcome of an operation as either a success value or an error value, with helpers that
 * change one side and pass the other through as it is.
 */
package com.dortedex.model.valueobject

sealed class IOResult<out ErrorType, out SuccessType> {

    data class Success<out SuccessType>(val value: SuccessType) : IOResult<Nothing, SuccessType>() {
        override fun toString() = "IOResult.Success($value)"
    }

    data class Error<out ErrorType>(val value: ErrorType) : IOResult<ErrorType, Nothing>() {
        override fun toString() = "IOResult.Error($value)"
    }

    /**
     * Only a Success is transformed; an Error is rebuilt with the same value, so the error type is
     * kept while the success type becomes R.
     */
    fun <R> map(function: (SuccessType) -> R) = when (this) {
        is Success<SuccessType> -> Success(function(value))
        is Error<ErrorType> -> Error(value)
    }

    fun <R> mapError(function: (ErrorType) -> R) = when (this) {
        is Success<SuccessType> -> Success(value)
        is Error<ErrorType> -> Error(function(value))
    }

    // Drops the success value, keeping only whether the operation failed.
    fun makeVoid() = when (this) {
        is Success<SuccessType> -> Success(value.let {})
        is Error<ErrorType> -> Error(value)
    }

}
