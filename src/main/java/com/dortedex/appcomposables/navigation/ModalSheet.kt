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
            val data = state.data
            // Each Visible emission recomposes the sheet with that state's data.
            ModalBottomSheet(
                data = data,
                windowSizeClass = windowSizeClass
            )
        }
    }
}
