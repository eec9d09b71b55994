/*
 * Holds reusable Compose pieces for the event type filter bottom sheet: single-line clear and
 * apply button labels, and a sample sheet built from fixed data. The labels take a RowScope
 * receiver so they can be passed as button content. They look up string resources, so they only
 * work inside composition. The sample offers every listed event type as available, marks two of
 * them as active and passes no-op callbacks.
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
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter

/**
 * The opt-in is needed because the sample uses the experimental rememberStandardBottomSheetState
 * and SheetValue.
 */
@OptIn(ExperimentalMaterial3Api::class)
object EventTypesFilterBottomSheetComposables {

    internal val clearFilterButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.events_button_label_clear_filter),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    internal val applyFilterButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.events_button_label_apply_filter),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    /**
     * The active list holds VMD4 and the missed intercom call, built as new objects rather than
     * taken from the available list. The state starts Expanded, so the sheet opens fully.
     */
    internal val sampleSheet: @Composable () -> Unit = {
        EventTypesFilterBottomSheet(
            listOf(
                Filter.Type(EventType.BikeDetected),
                Filter.Type(EventType.BusDetected),
                Filter.Type(EventType.CarDetected),
                Filter.Type(EventType.HumanDetected),
                Filter.Type(EventType.OtherVehicleDetected),
                Filter.Type(EventType.TruckDetected),
                Filter.Type(EventType.UnknownObjectDetected),
                Filter.Type(EventType.MotionGuard),
                Filter.Type(EventType.VMD4),
                Filter.Type(EventType.LoiteringGuard),
                Filter.Type(EventType.FenceGuard),
                Filter.Type(EventType.IO),
                Filter.Type(
                    EventType.IntercomStateChange(
                        EventType.IntercomStateChange.CallState.Missed
                    )
                ),
            ),
            listOf(
                Filter.Type(EventType.VMD4),
                Filter.Type(
                    EventType.IntercomStateChange(
                        EventType.IntercomStateChange.CallState.Missed
                    )
                ),
            ),
            {},
            {},
            rememberStandardBottomSheetState(
                initialValue = SheetValue.Expanded,
            ),
        )
    }
}
