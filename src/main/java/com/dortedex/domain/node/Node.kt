package com.dortedex.domain.node

/**
 * A node in the system.
 */
sealed interface Node {
    /**
     * A site node, identified by its site and organization IDs.
     */
    data class Site(
        val siteId: String,
        val orgId: String
    ) : Node
}
