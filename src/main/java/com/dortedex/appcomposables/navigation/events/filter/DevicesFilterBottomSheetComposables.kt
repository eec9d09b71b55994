/*
 * Holds reusable Compose pieces for the device filter bottom sheet: single-line labels for its
 * clear and apply buttons, and a sample sheet built from fixed data. The labels are RowScope
 * lambdas, so they can fill a button's content slot. They read string resources, so they only work
 * inside composition.
 */
package com.dortedex.appcomposables.navigation.events.filter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dortedex.appcomposables.R

@OptIn(ExperimentalMaterial3Api::class)
object DevicesFilterBottomSheetComposables {

    /**
     * Kept to one line and ellipsized, so a long translated label cannot wrap the button text onto
     * more lines.
     */
    internal val clearFilterButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.events_button_label_clear_filter),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * Uses the same one-line, ellipsized styling as the clear label, so both buttons handle long
     * text alike.
     */
    internal val applyFilterButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.events_button_label_apply_filter),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * Four devices are available and one of them (id 3) is already active. Both callbacks do
     * nothing. The state starts Expanded, so the sheet is shown fully open straight away.
     */
    internal val sampleSheet: @Composable () -> Unit = {
        DevicesFilterBottomSheet(
            listOf(
                UiSourceFilter.Device("1", "Parking lot", "AXIS P3247-LVE", 10),
                UiSourceFilter.Device("2", "Intercom", "AXIS I8105-E", 11),
                UiSourceFilter.Device("3", "Backyard", "AXIS M1075-LV", 12),
                UiSourceFilter.Device("4", "Front yard", "AXIS Q1234-E", 13),
            ),
            listOf(
                UiSourceFilter.Device("3", "Backyard", "AXIS M1075-LV", 12)
            ),
            {},
            {},
            rememberStandardBottomSheetState(
                initialValue = SheetValue.Expanded,
            ),
        )
    }
}
