/*
 * Holds one site's id, display name and current selection state.
 */
package com.dortedex.appcomposables.sites

data class SiteItem(
    val id: String,
    val siteName: String,
    val isSelected: Boolean
)
