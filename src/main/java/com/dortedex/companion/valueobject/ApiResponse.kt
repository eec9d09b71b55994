/*
 * Converts a finished bolts Task into one of three sealed ApiResponse outcomes.
 */
package com.dortedex.companion.valueobject

import bolts.Task

sealed class ApiResponse<T> {
    companion object {
        fun <T> create(task: Task<T>): ApiResponse<T> {
            // Cancellation wins over fault; any task neither cancelled nor faulted is wrapped as
            // success.
            return when {
                task.isCancelled -> {
                    ApiCancelledResponse()
                }

                task.isFaulted -> {
                    ApiErrorResponse(task.error?.message ?: "unknown error")
                }

                else -> {
                    ApiSuccessResponse(task.result)
                }
            }
        }
    }
}
