/*
 * Shows a modal bottom sheet built from the view model's visible state data, and nothing while the
 * state is hidden.
 */
package com.dortedex.appcomposables.appupdate

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.dortedex.compose.modalbottomsheet.ModalBottomSheet

@Composable
fun AppUpdateModalSheet(
    viewModel: AppUpdateDialogViewModelInterface,
    windowSizeClass: WindowSizeClass
) {
    // Starts as Hidden, so nothing is drawn before the flow's first emission.
    val state = viewModel.state.collectAsState(initial = AppUpdateDialogViewModelInterface.State.Hidden).value
    if (state == AppUpdateDialogViewModelInterface.State.Hidden) {
        return
    }

    // This check smart-casts state so its data can be read below.
    if (state !is AppUpdateDialogViewModelInterface.State.Visible) {
        return
    }

    ModalBottomSheet(
        sheetData = state.data,
        windowSizeClass = windowSizeClass,
    )
}
