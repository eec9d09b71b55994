package com.dortedex.lib.multiview.selector

import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.dortedex.lib.multiview.MultiviewLayoutConfig
import kotlinx.parcelize.Parcelize

/**
 * What the layout selector starts from and how it looks: the current layout, the most cells that
 * may be picked, the largest column and row counts, the box colour, whether the save/close toolbar
 * shows and the toolbar's colour resource.
 */
@Parcelize
data class LayoutSelectorConfig(
    val layoutConfig: MultiviewLayoutConfig,
    val maxSelectionCount: Int,
    val maxColumns: Int,
    val maxRows: Int,
    @ColorInt val boxColor: Int,
    val showToolbar: Boolean,
    @ColorRes val toolbarColor: Int
) : Parcelable
