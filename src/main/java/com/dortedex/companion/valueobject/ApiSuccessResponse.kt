/*
 * Successful API call result wrapping the task's result value as data.
 */
package com.dortedex.companion.valueobject

data class ApiSuccessResponse<T>(val data: T) : ApiResponse<T>()
