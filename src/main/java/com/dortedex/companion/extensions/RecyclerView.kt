/*
 * Adds a divider decoration in the given orientation, drawn with a drawable resource.
 */
package com.dortedex.companion.extensions

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.addDividerItemDecoration(@DrawableRes drawableRes: Int, orientation: Int) {
    val dividerItemDecoration = DividerItemDecoration(context, orientation)
    // If the drawable resolves to null, the decoration keeps its default divider and is still
    // added.
    ResourcesCompat.getDrawable(context.resources, drawableRes, null)?.let { divider ->
        dividerItemDecoration.setDrawable(divider)
    }
    addItemDecoration(dividerItemDecoration)
}
