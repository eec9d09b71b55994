/*
 * Failed API call result holding the task's error message text.
 */
package com.dortedex.companion.valueobject

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
