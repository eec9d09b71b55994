/*
 * Holds a parse outcome as either a success value or an error value, with a map that changes only
 * the success side.
 */
package com.dortedex.model.valueobject

sealed class ParseResult<out ErrorType, out SuccessType> {

    data class Success<out SuccessType>(val value: SuccessType) : ParseResult<Nothing, SuccessType>() {
        override fun toString() = "ParseResult.Success($value)"
    }

    data class Error<out ErrorType>(val value: ErrorType) : ParseResult<ErrorType, Nothing>() {
        override fun toString() = "ParseResult.Error($value)"
    }

    /**
     * Since map is inline, the lambda may return from the calling function; an Error passes
     * through with its value unchanged.
     */
    inline fun <R> map(function: (SuccessType) -> R) = when (this) {
        is Success<SuccessType> -> Success(function(value))
        is Error<ErrorType> -> Error(value)
    }

}
