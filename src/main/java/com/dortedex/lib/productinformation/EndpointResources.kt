/*
 * Holds the base URL of the product information service API.
 */
package com.dortedex.lib.productinformation

object EndpointResources {

    const val PRODUCT_INFORMATION_API_ENDPOINT = "https://gateway.example/ext/pia/"
}
