/*
 * Adapts an (index, item) key function to an index-only one by looking up items[index].
 */
package com.dortedex.appcomposables.installation.cloudconnect

class ItemKeyLambda(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
