package com.dortedex.lib.multiview

import android.content.res.Configuration
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Columns and rows of the multiview grid, kept apart for portrait and landscape. The orientation
 * passed in is a Configuration orientation: ORIENTATION_LANDSCAPE reads the landscape values, any
 * other value the portrait ones.
 */
@Parcelize
data class MultiviewLayoutConfig @JvmOverloads constructor(
    private var portraitColumns: Int = DEFAULT_PORTRAIT_COLUMNS,
    private var portraitRows: Int = DEFAULT_PORTRAIT_ROWS,
    private var landscapeColumns: Int = DEFAULT_LANDSCAPE_COLUMNS,
    private var landscapeRows: Int = DEFAULT_LANDSCAPE_ROWS
) : Parcelable {

    fun getColumns(orientation: Int): Int =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeColumns else portraitColumns

    fun getRows(orientation: Int): Int =
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) landscapeRows else portraitRows

    fun setPortrait(columns: Int, rows: Int) {
        portraitColumns = columns
        portraitRows = rows
    }

    fun setLandscape(columns: Int, rows: Int) {
        landscapeColumns = columns
        landscapeRows = rows
    }

    private companion object {
        const val DEFAULT_PORTRAIT_COLUMNS = 1
        const val DEFAULT_PORTRAIT_ROWS = 3
        const val DEFAULT_LANDSCAPE_COLUMNS = 2
        const val DEFAULT_LANDSCAPE_ROWS = 2
    }
}
