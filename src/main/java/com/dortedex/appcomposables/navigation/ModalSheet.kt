package com.dortedex.appcomposables.navigation

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.dortedex.compose.modalbottomsheet.ModalBottomSheet

@Composable
fun ModalSheet(viewModel: ModalSheetViewModelInterface, windowSizeClass: WindowSizeClass) {
    // Starts as Hidden so nothing is drawn before the view model emits its first state.
    val modalState: ModalSheetStateProviderInterface.State by viewModel.state.collectAsState(
        ModalSheetStateProviderInterface.State.Hidden
    )

    when (val state = modalState) {
        ModalSheetStateProviderInterface.State.Hidden -> {
            // Nothing to show while the sheet is hidden
            return
        }
        is ModalSheetStateProviderInterface.State.Visible -> {
            // Only a basic sheet carries sheet data; the filter sheets are not shown here.
            val data = (state.type as? ModalSheetStateProviderInterface.State.Visible.SheetType.BasicSheet)
                ?.data ?: return
            // Each Visible emission recomposes the sheet with that state's data.
            ModalBottomSheet(
                sheetData = data,
                windowSizeClass = windowSizeClass
            )
        }
    }
}
