package com.dortedex.lib.productinformation.imaging

import android.graphics.Bitmap
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.productinformation.PIARequestOptions
import com.dortedex.lib.productinformation.PIAResource
import com.dortedex.lib.productinformation.PIAResourceStatus
import com.dortedex.lib.productinformation.extensions.levenshteinDistanceTo
import com.dortedex.lib.productinformation.items.PIAItem
import com.dortedex.lib.productinformation.items.PIAItemField
import com.dortedex.lib.productinformation.items.PIAItemsClient
import com.dortedex.lib.productinformation.items.PIAItemsRequest
import com.dortedex.lib.productinformation.items.PIAType
import java.io.IOException

/**
 * Class that allows the consumer to download product
 * images using the Partner Integration API.
 * Constants and defaults are on the companion object.
 */
class PiaItemsApi(
    private val itemsClient: PIAItemsClient = PIAItemsClient(),
    private val imageDownloader: PublicImageDownloader = PublicImageDownloader(),
) {
    /**
     * Exposes a convenience method that gets the consumer one step closer
     * to fetching a [Bitmap] representing the product in question from the
     * partner integration API's image resource.
     *
     * @param productName [String] representing the product name of the requested product.
     * @param authorizationKey [String] to use for the request.
     * @param apiTag [String] that the request should use.
     * @param size [Int] representing the desired image size.
     *
     * @return a suspended result of [PIAResource] with the product image or an error.
     */
    public suspend fun downloadProductImage(
        productName: String,
        authorizationKey: String,
        apiTag: String = DEFAULT_API_TAG_MOBILE_APPS,
        size: Int = 200
    ): PIAResource<Bitmap> {

        // Errors from the id lookup, including no match, are returned as they are and no download
        // is attempted.
        val piaIdResource = getMostAppropriatePiaIdForName(productName, authorizationKey, apiTag)

        // Propagate error.
        if (piaIdResource.status == PIAResourceStatus.ERROR) {
            return PIAResource.error(piaIdResource.error)
        }

        // A successful lookup without data is reported as an IOException.
        val piaId = piaIdResource.data
            ?: return PIAResource.error(IOException("No image found for $productName"))

        return downloadImageFor(piaId, size)
    }

    /**
     * Retrieves an error or the most appropriate PIA id ([Int]) for a given [String].
     * May be useful if consumer wants to decouple request and download.
     *
     * @param productName [String] representing the product name of the requested product.
     * @param authorizationKey [String] to use for the request.
     * @param apiTag [String] that the request should use.
     *
     * @return a suspended result of [PIAResource] with the PIA id or an error.
     */
    public suspend fun getMostAppropriatePiaIdForName(
        productName: String,
        authorizationKey: String,
        apiTag: String = DEFAULT_API_TAG_MOBILE_APPS
    ): PIAResource<Int> {

        val options = PIARequestOptions(authorizationKey)
        val requestParams = PIAItemsRequest(
            type = PIAType.PRODUCT, name = productName,
            tag = apiTag, pageNumber = PIA_PAGE_NUMBER,
            pageItemCount = PIA_PAGE_LIMIT, returningFields = PIA_REQUEST_FIELDS
        )

        // Only the first page of at most PIA_PAGE_LIMIT items is searched, so a matching product
        // beyond it is never considered.
        val pageResourceResult = itemsClient.search(requestParams, options)

        if (pageResourceResult.status == PIAResourceStatus.ERROR) {
            // Propagate error
            AxisLog.e(
                "Could not retrieve a valid id for $productName " +
                    "due to ${pageResourceResult.error?.message}"
            )
            return PIAResource.error(pageResourceResult.error)
        }

        val itemsList = pageResourceResult.data
            ?: return PIAResource.error(IOException("No image found for $productName"))

        // Precedence is exact name, then name suffix, then the closest name within
        // MAXIMUM_EDIT_DISTANCE edits, inclusive; on equal distance the earlier item wins. Items
        // without a name never match by distance, and an exact match with a null id falls through
        // to the later steps.
        val piaId = findMostAppropriateId(itemsList, productName)

        // A missing match is reported as a plain Exception, unlike the IOException used for
        // missing data.
        return if (piaId != null) PIAResource.success(piaId) else PIAResource.error(Exception("No match for $productName"))
    }

    private suspend fun downloadImageFor(productId: Int, scaledSize: Int): PIAResource<Bitmap> {
        // The file name joins id and size, so id 123 with size 200 requests "123-200.png".
        val imageUrl = "https://www.vendor.example/images/products/$productId-$scaledSize.png"
        return imageDownloader.fetchImageFrom(imageUrl)
    }

    /**
     * Find most appropriate product by following the steps:
     *
     * 1. Find product that exactly matches the query string.
     * 2. Otherwise, finds the product whose products name ends with the query string.
     * 3. Otherwise, gets the product of closest levenshtein distance within the threshold.
     *
     * @param items [List] of [PIAItem]
     * @param queryString [String] product name
     * @return PIA id [Int] that matches, or null if none matches or the list was empty.
     */
    private fun findMostAppropriateId(items: List<PIAItem>, queryString: String): Int? {

        // Filters for exactness and returns id of first match, if any.
        items.firstOrNull { queryString == it.name }?.apply { id?.let { return id } }

        // Filters for name ending and returns id of first match, if any.
        items.firstOrNull { it.name?.endsWith(queryString) == true }?.id?.let { return it }

        // Levenshtein distance within a threshold?
        return items
            .filter { it.name?.let { name -> queryString.levenshteinDistanceTo(name) <= MAXIMUM_EDIT_DISTANCE } ?: false }
            .minByOrNull { it.name?.let { name -> queryString.levenshteinDistanceTo(name) } ?: Int.MAX_VALUE }?.id
    }

    companion object {
        /* Request constants we wish to fix and specify when using the client. */
        private val PIA_REQUEST_FIELDS = listOf(PIAItemField.ID, PIAItemField.NAME, PIAItemField.NONE)
        /**
         * Caps how many candidates the matching step can choose from.
         */
        private const val PIA_PAGE_LIMIT = 100
        private const val PIA_PAGE_NUMBER = 1

        /* Constants used to improve the selection of the PIA id. */
        private const val MAXIMUM_EDIT_DISTANCE = 10

        /* Default apiTag, mob apps [Android-iOS] encapsulate needed requirements. */
        public const val DEFAULT_API_TAG_MOBILE_APPS = "mob-apps-img"
    }
}
