/*
 * Marks an API call whose bolts task was cancelled; carries no data.
 */
package com.dortedex.companion.valueobject

class ApiCancelledResponse<T> : ApiResponse<T>()
