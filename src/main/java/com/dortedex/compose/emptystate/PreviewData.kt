/*
 * Holds one preview case: text, icon and layout, where the description may be null and the layout
 * defaults to Primary.
 */
package com.dortedex.compose.emptystate

import androidx.compose.ui.graphics.vector.ImageVector

internal data class PreviewData(
    val title: String,
    val description: String? = null,
    val image: ImageVector,
    val layout: EmptyStateLayout = EmptyStateLayout.Primary
)
