package com.dortedex.lib.productinformation.retrofit

import com.dortedex.companion.productinformation.exceptions.NoContactPIAException
import com.dortedex.companion.productinformation.exceptions.PIAException
import com.dortedex.lib.productinformation.PIAResource
import java.io.IOException
import retrofit2.Call

class PIACallExecutor {

    /**
     * Execute a [call] request to PIA backend.
     *
     * If this succeeds, this returns a [PIAResource] with the server response,
     * otherwise it returns an errored [PIAResource].
     *
     * This method blocks, so it should not be run on the main thread.
     */
    fun <T> execute(call: Call<T>): PIAResource<T> {
        val response = try {
            call.execute()
        } catch (e: IOException) {
            // An IOException means the exchange never completed; it becomes an errored resource
            // instead of propagating.
            return PIAResource.error(NoContactPIAException(e.message))
        }

        // Non-2xx responses are returned as errors built from the response, never thrown.
        return if (response.isSuccessful) {
            PIAResource.success(response.body())
        } else {
            PIAResource.error(
                    PIAException.from(response)
            )
        }
    }
}
