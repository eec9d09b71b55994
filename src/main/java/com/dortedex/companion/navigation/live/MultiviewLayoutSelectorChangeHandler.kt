/*
 * Bridges the layout selector's callbacks to the multiview fragment: a change previews the layout,
 * a save closes the selector, stores the config and logs it, and a cancel closes the selector and
 * restores the stored config.
 */
package com.dortedex.companion.navigation.live

import android.content.res.Configuration
import com.dortedex.companion.navigation.live.toolbar.AnalyticsMultiviewLayoutSelector
import com.dortedex.lib.multiview.MultiviewLayoutConfig
import com.dortedex.lib.multiview.selector.LayoutSelectorFragment

/**
 * Handler for our multiview layout selector.
 */
internal class MultiviewLayoutSelectorChangeHandler(
    private val multiviewFragment: MultiviewFragment
) : LayoutSelectorFragment.ChangeLayoutListener {
    override fun onChangeLayout(multiviewLayoutConfig: MultiviewLayoutConfig) {
        multiviewFragment.updateLayout(multiviewLayoutConfig)
    }

    override fun onSaveLayout(multiviewLayoutConfig: MultiviewLayoutConfig) {
        multiviewFragment.tryCloseLayoutSelector()
        multiviewFragment.multiviewViewModel.storeCurrentLayoutConfig(multiviewLayoutConfig)

        // Logs the camera count plus the portrait and landscape column and row counts of the saved
        // layout.
        AnalyticsMultiviewLayoutSelector.logLayoutChanged(
            multiviewFragment.multiviewViewModel.getSiteCameras().size,
            multiviewLayoutConfig.getColumns(Configuration.ORIENTATION_PORTRAIT),
            multiviewLayoutConfig.getRows(Configuration.ORIENTATION_PORTRAIT),
            multiviewLayoutConfig.getColumns(Configuration.ORIENTATION_LANDSCAPE),
            multiviewLayoutConfig.getRows(Configuration.ORIENTATION_LANDSCAPE),
        )
    }

    override fun onCancelLayout() {
        multiviewFragment.tryCloseLayoutSelector()
        // Reverts any previewed layout to the stored config; if no config is stored yet, the
        // previewed layout stays in place.
        multiviewFragment.multiviewViewModel.currentLayoutConfig.value?.let { multiviewFragment.updateLayout(it) }
    }
}
