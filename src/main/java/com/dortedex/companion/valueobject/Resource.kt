/*
 * Pairs a status with optional data and an exception; the companion factories build each status,
 * and dataElseRun reads data while reporting errors.
 */
package com.dortedex.companion.valueobject

import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.companion.utilities.ResourceStatus.CANCELLED
import com.dortedex.companion.utilities.ResourceStatus.ERROR
import com.dortedex.companion.utilities.ResourceStatus.LOADING
import com.dortedex.companion.utilities.ResourceStatus.SUCCESS

data class Resource<T>(
    val status: ResourceStatus, val data: T?, val error: Exception? = null
) {
    companion object {
        fun <T> success(data: T? = null): Resource<T> {
            return Resource(SUCCESS, data)
        }

        fun <T> error(error: Exception?, data: T? = null): Resource<T> {
            return Resource(ERROR, data, error)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(LOADING, data)
        }

        /**
         * Cancelled resources never carry data or an exception.
         */
        fun <T> cancelled(): Resource<T> {
            return Resource(CANCELLED, null)
        }
    }

    /**
     * Calls errorBlock only for ERROR status, yet always returns data, so an error resource can
     * still yield previously loaded data.
     */
    fun dataElseRun(errorBlock: (Exception?) -> Unit): T? {
        if (status == ERROR) {
            errorBlock(error)
        }
        return data
    }
}
