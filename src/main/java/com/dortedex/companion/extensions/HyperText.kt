/*
 * Bundles link text resources, optional trailing text and colour, and a suspending click handler.
 */
package com.dortedex.companion.extensions

import android.view.View

data class HyperText(
    val preLinkTextResource: Int,
    val hyperTextResource: Int,
    val postLinkTextResource: Int? = null,
    val hyperTextColor: Int? = null,
    val onClick: suspend (View) -> Unit
)
