package com.dortedex.appcomposables.installation.cloudconnect

class IndexedItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    // Items get no content type
    override fun invoke(index: Int): Any? {
        // Reading the item makes an index outside items throw, even though null is returned.
        items[index]
        return null
    }
}
