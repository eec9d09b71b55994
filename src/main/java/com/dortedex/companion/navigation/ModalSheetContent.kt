/*
 * Draws the navigation modal sheet in Compose. It reads the ModalSheetViewModel state flow and
 * shows the bottom sheet that the current visible sheet type asks for. A basic sheet gets its own
 * data and the window size class worked out from the activity. The event-type filter sheet and the
 * devices filter sheet both use the same EventFiltersViewModel. The state is collected as Compose
 * state, so each new emission recomposes invoke, which can swap the sheet or remove it.
 */
package com.dortedex.companion.navigation

import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface
import com.dortedex.appcomposables.navigation.events.filter.DevicesFilterBottomSheet
import com.dortedex.appcomposables.navigation.events.filter.EventTypesFilterBottomSheet
import com.dortedex.companion.navigation.events.edge.EventFiltersViewModel
import com.dortedex.compose.modalbottomsheet.ModalBottomSheet

internal class ModalSheetContent(
    private val activity: NavigationWrapperActivity,
    private val viewModel: ModalSheetViewModel,
    private val eventFiltersViewModel: EventFiltersViewModel
) {

    // Shows the modal sheet matching the current sheet state, nothing while hidden.
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Composable
    operator fun invoke() {
        // Worked out from the activity on each recomposition, and used only by the basic sheet
        // branch.
        val windoSizeClass = calculateWindowSizeClass(activity = activity)
        // Starts as Hidden until the flow emits, so nothing is drawn on the first composition.
        val sheetState = viewModel.state.collectAsState(
            initial = ModalSheetStateProviderInterface.State.Hidden
        ).value
        if (sheetState == ModalSheetStateProviderInterface.State.Hidden) {
            return
        }
        // A state that is neither Hidden nor Visible also ends here and draws nothing.
        val sheet = sheetState as? ModalSheetStateProviderInterface.State.Visible
        sheet ?: return

        // Each sheet type picks exactly one composable. Any type not matched below falls through
        // to the empty branch and draws nothing.
        when (val type = sheet.type) {
            is ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet -> {
                ModalBottomSheet(
                    sheetData = type.data,
                    windowSizeClass = windoSizeClass
                )
            }

            // The two filter sheet types are matched by equality, not by type check, and get the
            // same filters view model.
            ModalSheetStateProviderInterface.State.Visible.SheetType.EventTypeFilterSheet -> EventTypesFilterBottomSheet(
                eventFiltersViewModel
            )

            ModalSheetStateProviderInterface.State.Visible.SheetType.DevicesFilterSheet -> DevicesFilterBottomSheet(
                eventFiltersViewModel
            )

            else -> {}
        }
    }
}
