/*
 * Closed set of reasons an ARN parse can fail, returned inside ParseResult.Error.
 */
package com.dortedex.model.entity

sealed interface ArnParseError {
    data object InvalidArnPrefix : ArnParseError
    data object InvalidArnFormat : ArnParseError
}
