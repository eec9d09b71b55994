package com.dortedex.appcomposables.navigation.events

/**
 * This function is an item content type provider to get the item content type at the given index.
 *
 */
private class ItemContentTypeAt(val contentType: (Any?) -> Any?, val items: List<Any?>) :
    (Int) -> Any? {
    /**
     * Same index rule as ItemKeyAt; items sharing a type can reuse compositions.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
