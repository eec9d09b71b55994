/*
 * Turns collections of request parameters into query-string values by a named collection format.
 * The format either joins all items into one delimited string or, for "multi", keeps one string
 * per item.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.generated.infrastructure

typealias MultiValueMap = MutableMap<String,List<String>>

/**
 * An unrecognized format gives an empty delimiter, so items are concatenated directly: ["a","b"]
 * with "foo" becomes "ab".
 */
fun collectionDelimiter(collectionFormat: String) = when(collectionFormat) {
    "csv" -> ","
    "tsv" -> "\t"
    "pipe" -> "|"
    "space" -> " "
    else -> ""
}

/**
 * Uses string templating, so a null item becomes the text "null".
 */
val defaultMultiValueConverter: (item: Any?) -> String = { item -> "$item" }

fun <T : Any?> toMultiValue(items: Array<T>, collectionFormat: String, map: (item: T) -> String = defaultMultiValueConverter): List<String>
        = toMultiValue(items.asIterable(), collectionFormat, map)

/**
 * With "csv", ["a","b"] becomes the one-element list ["a,b"]. With "multi", it stays ["a","b"] and
 * each entry later becomes its own repeated query parameter.
 */
fun <T : Any?> toMultiValue(items: Iterable<T>, collectionFormat: String, map: (item: T) -> String = defaultMultiValueConverter): List<String> {
    return when(collectionFormat) {
        "multi" -> items.map(map)
        else -> listOf(items.joinToString(separator = collectionDelimiter(collectionFormat), transform = map))
    }
}
