/*
 * Describes one toolbar action by its kind, icon drawable and content-description string; each
 * kind carries a fixed numeric priority.
 */
package com.dortedex.appcomposables.multiview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MultiviewToolbarItem(
    val type: Type,
    @DrawableRes val imageResourceId: Int,
    @StringRes val contentDescriptionResourceId: Int,
) {
    enum class Type(val priority: Int) {
        LAYOUT_SELECTOR(1),
        ARM_DISARM(2)
    }
}
