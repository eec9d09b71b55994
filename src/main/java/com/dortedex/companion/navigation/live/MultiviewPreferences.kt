/*
 * Persists a Multiview grid layout for each site as four integers: columns and rows for portrait,
 * and columns and rows for landscape. getLayout and setLayout build each key by appending the site
 * id to one of four prefixes, so different sites never share stored values. getLayout falls back
 * to the default constants for any key that has not been written yet.
 */
package com.dortedex.companion.navigation.live

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.core.content.edit
import com.dortedex.lib.multiview.MultiviewLayoutConfig
import com.dortedex.lib.security.PrefsHelper

/**
 * Helper for managing Multiview preferences.
 * See [PrefsHelper] for more details.
 */
class MultiviewPreferences(context: Context) : PrefsHelper(context, PREFS_NAME) {

    /**
     * Returns the layout configuration for the given [siteId].
     */
    fun getLayout(siteId: String): MultiviewLayoutConfig {
        // Each dimension is read on its own, so a site with only some keys stored mixes stored and
        // default values. A site that was never saved gets 1 column by 3 rows in portrait and 2 by
        // 2 in landscape.
        return MultiviewLayoutConfig(
            prefs.getInt(KEY_LAYOUT_PORTRAIT_COLUMNS + siteId, DEFAULT_COLUMNS_PORTRAIT),
            prefs.getInt(KEY_LAYOUT_PORTRAIT_ROWS + siteId, DEFAULT_ROWS_PORTRAIT),
            prefs.getInt(KEY_LAYOUT_LANDSCAPE_COLUMNS + siteId, DEFAULT_COLUMNS_LANDSCAPE),
            prefs.getInt(KEY_LAYOUT_LANDSCAPE_ROWS + siteId, DEFAULT_ROWS_LANDSCAPE)
        )
    }

    /**
     * Updates the layout configuration for the given [siteId] with the specified [layoutConfig].
     */
    fun setLayout(siteId: String, layoutConfig: MultiviewLayoutConfig) = prefs.edit {
        // All four values go into one editor batch, which the core-ktx edit helper applies
        // asynchronously by default.
        putInt(
            KEY_LAYOUT_PORTRAIT_COLUMNS + siteId, layoutConfig.getColumns(
                ORIENTATION_PORTRAIT
            )
        )
        putInt(KEY_LAYOUT_PORTRAIT_ROWS + siteId, layoutConfig.getRows(ORIENTATION_PORTRAIT))
        putInt(
            KEY_LAYOUT_LANDSCAPE_COLUMNS + siteId, layoutConfig.getColumns(
                ORIENTATION_LANDSCAPE
            )
        )
        putInt(KEY_LAYOUT_LANDSCAPE_ROWS + siteId, layoutConfig.getRows(ORIENTATION_LANDSCAPE))
    }

    companion object {

        private const val PREFS_NAME = "multiview_settings_prefs"

        const val DEFAULT_COLUMNS_PORTRAIT = 1
        const val DEFAULT_ROWS_PORTRAIT = 3
        const val DEFAULT_COLUMNS_LANDSCAPE = 2
        const val DEFAULT_ROWS_LANDSCAPE = 2

        /**
         * Each key prefix ends with an underscore before the site id, so site "abc" stores its
         * portrait columns under "layout_portrait_columns_abc".
         */
        private const val KEY_LAYOUT_PORTRAIT_COLUMNS = "layout_portrait_columns_"
        private const val KEY_LAYOUT_PORTRAIT_ROWS = "layout_portrait_rows_"
        private const val KEY_LAYOUT_LANDSCAPE_COLUMNS = "layout_landscape_columns_"
        private const val KEY_LAYOUT_LANDSCAPE_ROWS = "layout_landscape_rows_"

    }
}
