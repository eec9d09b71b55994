package com.dortedex.companion.valueobject

/**
 * data is nullable because a completed task may hold a null result.
 */
data class ApiSuccessResponse<T>(val data: T?) : ApiResponse<T>()
