package com.dortedex.companion.productinformation

import com.dortedex.appcomposables.images.ProductImageResolution
import com.dortedex.appcomposables.images.createImageUrl
import com.dortedex.model.valueobject.IOResult
import com.dortedex.model.valueobject.NetworkResource
import com.dortedex.model.valueobject.ResponseError

import kotlinx.coroutines.flow.first

/**
 * Utility class to obtain images for product information assets.
 */
class PIAImageUrlRepository(private val piaRepository: PIARepository = PIARepository()) {
    /**
     * Obtain an image url for the specified product key.
     * If the operation was a success, the result will contain an image url.
     * If the operation was not a success, the result will contain a ResponseError describing why it wasn't.
     */
    suspend fun getImageUrlForKey(key: PIAProductImageKey): IOResult<ResponseError, String> =
        // Request product information
        piaRepository.getProductInformation(key.deviceModel).first {
            // Skip initial loading state.
            it !is NetworkResource.Loading
        }.let {
            // If the flow ends without a non-loading value, first throws NoSuchElementException
            // before reaching here. A Success with no data becomes an error rather than a null
            // url, and the url always uses the small resolution.
            when (it) {
                // Loading should never be the case in this context as we're skipping any loading instances above.
                is NetworkResource.Loading -> IOResult.Error(
                    ResponseError.DeveloperMessage("Unexpected state loading for pia image request for $key"))

                // Success! Return the result.
                is NetworkResource.Success -> it.data?.let { data ->
                    IOResult.Success(createImageUrl(data.piaId, ProductImageResolution.Small))
                } ?: IOResult.Error(ResponseError.DeveloperMessage("No product info found for $key"))

                // Propagate provided error.
                is NetworkResource.Error -> IOResult.Error(it.cause)
            }
        }
}
