package com.dortedex.appcomposables.navigation.events

/**
 * This function is an item key provider to get the item key at the given index.
 *
 */
private class ItemKeyAt(val key: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    /**
     * index must be within items, or get throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
