package com.dortedex.appcomposables.navigation.events

/**
 * Item key provider that returns null for every item.
 *
 */
private object NullItemKey : (Any?) -> Nothing? {
    /**
     * A null key makes the lazy list key items by position.
     */
    override fun invoke(any: Any?): Nothing? {
        return null
    }
}
