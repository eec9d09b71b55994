/*
 * List helpers: keep the devices that have a video source, and collect items whose derived key
 * repeats.
 */
package com.dortedex.companion.extensions

import com.dortedex.companion.connectapi.CompanionDevice

fun List<CompanionDevice>.videoSources(): List<CompanionDevice> = filter { it.hasVideoSource() }

/**
 * Keeps the first item for each key and returns the rest. For example, keys a, b, a, a yield the
 * second and third a items, with groups in HashMap order.
 */
fun <T, R> List<T>.duplicatesByProperty(propertyOf: (T) -> R): List<T> {
    val groupedList = HashMap<R, List<T>>()
    for (item in this) {
        val group = groupedList[propertyOf(item)] ?: emptyList()
        groupedList[propertyOf(item)] = group.plus(item)
    }
    var duplicateList = emptyList<T>()
    for (value in groupedList.values) {
        duplicateList = duplicateList.plus(value.drop(1))
    }

    return duplicateList
}
