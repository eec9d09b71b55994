package com.dortedex.compose.modalbottomsheet

import kotlinx.coroutines.DisposableHandle

/**
 * Modal bottom sheet dismissal-action implementation. To be used internally within
 * [ModalBottomSheet].
 */
internal class ModalBottomSheetDismissAction(
    private val sheetData: BottomSheetData,
    private val hideSheet: () -> DisposableHandle
) : () -> Unit {
    override fun invoke() {
        // Non-dismissible sheets ignore this action; otherwise onDismiss runs before the hide
        // starts.
        if (sheetData.isDismissible) {
            sheetData.onDismiss()
            hideSheet()
        }
    }
}
