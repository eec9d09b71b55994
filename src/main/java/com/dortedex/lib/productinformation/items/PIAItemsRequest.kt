/*
 * Holds the search parameters that the items client copies into the items-of-a-type query.
 */
package com.dortedex.lib.productinformation.items

data class PIAItemsRequest(
    val type: PIAType,
    val name: String,
    val tag: String,
    val pageNumber: Int,
    val pageItemCount: Int,
    val returningFields: List<PIAItemField>
)
