/*
 * Lists the item types with their query strings, and parses a type back from a response.
 */
package com.dortedex.lib.productinformation.items

enum class PIAType(val queryParameter: String?) {
    ENVIRONMENT("Environment"),
    FAMILY("Family"),
    LINE("Line"),
    MODEL("Model"),
    PRODUCT("Product"),
    PRODUCT_VARIANT("ProductVariant"),
    SALES_UNIT("SalesUnit"),
    SERIES("Series"),
    UNKNOWN(null);

    companion object {
        /**
         * The match is exact and case-sensitive, so null or unmatched input such as "model" yields
         * UNKNOWN.
         */
        fun from(type: String?) = values().firstOrNull { it.queryParameter == type } ?: UNKNOWN
    }
}
