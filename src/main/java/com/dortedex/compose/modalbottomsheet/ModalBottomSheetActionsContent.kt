/*
 * Renders the sheet's actions, and sends their dismiss through a wrapper that shares this sheet
 * data and hide callback.
 */
package com.dortedex.compose.modalbottomsheet

import androidx.compose.runtime.Composable
import kotlinx.coroutines.DisposableHandle

/**
 * Modal bottom sheet actions-content implementation. To be used internally within
 * [ModalBottomSheet].
 */
internal class ModalBottomSheetActionsContent(
    private val sheetData: BottomSheetData,
    private val hideSheet: () -> DisposableHandle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Dismiss runs onDismiss and then hideSheet only when sheetData.isDismissible; otherwise
        // the actions' dismiss does nothing.
        Actions(
            action = sheetData.actions,
            dismiss = ModalBottomSheetActionsDismissAction(sheetData, hideSheet)
        )
    }
}
