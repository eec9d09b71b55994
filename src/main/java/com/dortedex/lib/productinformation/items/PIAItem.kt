/*
 * Holds one search result: an optional id and name, plus its type.
 */
package com.dortedex.lib.productinformation.items

data class PIAItem(
    val id: Int?,
    val name: String?,
    val type: PIAType
)
