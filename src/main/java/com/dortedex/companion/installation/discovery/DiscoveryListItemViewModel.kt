/*
 * Sealed type for discovery list rows, each identified by a string id.
 */
package com.dortedex.companion.installation.discovery

sealed interface DiscoveryListItemViewModel {
    val uniqueId: String
}
