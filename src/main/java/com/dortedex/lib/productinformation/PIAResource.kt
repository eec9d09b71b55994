package com.dortedex.lib.productinformation

/**
 * Representation of a response from the Product Information service.
 *
 * @property data Payload data if the response was successful.
 * @constructor Create PiaResource object.
 */
data class PIAResource<out T>(
    val status: PIAResourceStatus,
    val data: T?,
    val error: Exception? = null

) {
    companion object {
        /**
         * data is nullable, so error results (and empty successes) can carry null data.
         */
        fun <T> success(data: T? = null): PIAResource<T> {
            return PIAResource(status = PIAResourceStatus.SUCCESS, data = data)
        }

        fun <T> error(error: Exception?, data: T? = null): PIAResource<T> {
            return PIAResource(status = PIAResourceStatus.ERROR, data = data, error = error)
        }
    }

    /**
     * @param errorBlock Function that will be executed if the response indication error
     * @return the requested data in case of success or null in case of failure.
     */
    fun dataElseRun(errorBlock: ((Exception?) -> Unit?)): T? {
        // Data is returned even on error: either null or whatever was passed to error().
        if (status == PIAResourceStatus.ERROR) {
            errorBlock.invoke(error)
        }
        return data
    }
}
