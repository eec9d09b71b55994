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
 * Downloads a product image given a product name. The product id is first looked up through PIA,
 * then the image for that id is fetched. If no image can be found, an error resource is returned.
 */
class ProductImageDownloader(
    private val itemsClient: PIAItemsClient = PIAItemsClient(),
    private val imageDownloader: PublicImageDownloader = PublicImageDownloader()
) {

    companion object {
        const val DEFAULT_API_TAG_MOBILE_APPS = "mob-apps-img"

        /**
         * Only id and name are read from each item; matching relies on the name alone.
         */
        private val PIA_REQUEST_FIELDS = listOf(PIAItemField.ID, PIAItemField.NAME, PIAItemField.NONE)
        /**
         * Only the first page of up to 100 search hits is considered, so a match ranked lower is
         * never found.
         */
        private const val PIA_PAGE_LIMIT = 100
        private const val PIA_PAGE_NUMBER = 1
        /**
         * Names needing more than 10 single-character edits to turn into the query are rejected
         * outright.
         */
        private const val MAXIMUM_EDIT_DISTANCE = 10
    }

    /**
     * @param productName The product name like "D2110-VE" or "Q3536-LVE"
     * @param authorizationKey The key required for the PIA request
     * @param apiTag "mob-apps-img" is default
     * @param size The image size, 200 is default
     */
    suspend fun downloadProductImage(
        productName: String,
        authorizationKey: String,
        apiTag: String = DEFAULT_API_TAG_MOBILE_APPS,
        size: Int = 200,
    ): PIAResource<Bitmap> {

        val piaOptions = PIARequestOptions(authorizationKey)
        val itemSearch = PIAItemsRequest(PIAType.PRODUCT,
            productName,
            apiTag,
            PIA_PAGE_NUMBER,
            PIA_PAGE_LIMIT,
            PIA_REQUEST_FIELDS)
        // first the id from the product name must be received
        return itemsClient.search(itemSearch, piaOptions).let { result ->
            when (result.status) {
                // The search error is passed through unchanged, so callers see the original cause.
                PIAResourceStatus.ERROR -> {
                    AxisLog.e("Could not retrieve a valid id for $productName due to ${result.error?.message}")
                    PIAResource.error(result.error)
                }
                else ->
                    result.data?.let { items ->
                        findMostAppropriateId(items, productName)?.let { id ->
                            downloadImageFor(id, size) ?: PIAResource.error(Exception("No match for $productName"))
                        } ?: PIAResource.error(Exception("No match for $productName"))
                    } ?: PIAResource.error(IOException("No image found for $productName"))
            }
        }
    }

    /**
     * For id 1234 and size 200 this requests .../products/1234-200.png; a null result makes the
     * caller return a no-match error.
     */
    private suspend fun downloadImageFor(id: Int, size: Int): PIAResource<Bitmap>? =
        "https://images.example/images/products/$id-$size.png".let { imageUrl ->
            // image downloads if exist
            imageDownloader.fetchImageFrom(imageUrl)
        }

    /**
     * Several PIA items can be received from a product name, here's where these are matched towards.
     *
     * Returns the id belonging to the product name by first trying to directly match the name, then a name
     * ending with the query, before calculating the levenshtein edit distance.
     */
    private fun findMostAppropriateId(items: List<PIAItem>, queryString: String): Int? =

        // first directly match product name to any returned item
        items.find { queryString == it.name }?.id
            // then match any item whose name ends with the product name
            ?: items.find { it.name?.endsWith(queryString) ?: false }?.id
            // use the Levenshtein distance, with a maximum edit distance attached
            ?: items.filter { item ->
                item.name?.let {
                    // The filter also drops items without a name, so the Int.MAX_VALUE fallback
                    // below never decides the result.
                    queryString.levenshteinDistanceTo(it) <= MAXIMUM_EDIT_DISTANCE
                } ?: false
            }.minByOrNull {
                // On equal distance the first item in PIA order wins; e.g. "Q3536-LE" is 1 edit
                // from "Q3536-LVE".
                it.name?.let { name -> queryString.levenshteinDistanceTo(name) } ?: Int.MAX_VALUE
            }?.id
}
