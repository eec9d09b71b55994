/*
 * Runs an item search: it builds an ItemsApi service from the request options and fills the call
 * from a PIAItemsRequest. It then executes the call on the IO dispatcher and turns each returned
 * entry into a PIAItem.
 */
package com.dortedex.lib.productinformation.items

import com.dortedex.lib.productinformation.PIARequestOptions
import com.dortedex.lib.productinformation.PIAResource
import com.dortedex.lib.productinformation.generated.api.ItemsApi
import com.dortedex.lib.productinformation.retrofit.PIACallExecutor
import com.dortedex.lib.productinformation.retrofit.PIAServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PIAItemsClient(private val serviceFactory: PIAServiceFactory = PIAServiceFactory()) {

    suspend fun search(request: PIAItemsRequest, requestOptions: PIARequestOptions): PIAResource<out List<PIAItem>> {
        val retrofitService = serviceFactory.getRestfulService(ItemsApi::class.java, requestOptions)
        // Only type, returning fields, tag, name and paging are set; all other filters stay null
        val call = retrofitService.getItemsOfAType(
            request.type.queryParameter,
            null, null, null, null, null, null, null,
            request.returningFields.map { it.value },
            null, null, null,
            request.tag,
            null,
            request.name,
            null,
            request.pageItemCount,
            request.pageNumber,
            null, null, null, null, null, null, null, null, null
        )

        // Execution and mapping both run on the IO dispatcher, and the suspending caller resumes
        // with the finished resource.
        return withContext(Dispatchers.IO) {
            val result = PIACallExecutor().execute(call)
            // Null data stays null rather than becoming an empty list, and type strings that match
            // no enum constant become UNKNOWN.
            val items = result.data?.map { PIAItem(it.id, it.name, PIAType.from(it.type)) }
            PIAResource(status = result.status, data = items, error = result.error)
        }
    }
}
