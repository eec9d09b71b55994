/*
 * Chooses between two layouts, Primary and Secondary, for empty-state content.
 */
package com.dortedex.compose.emptystate

sealed interface EmptyStateLayout {
    data object Primary : EmptyStateLayout
    data object Secondary : EmptyStateLayout
}
