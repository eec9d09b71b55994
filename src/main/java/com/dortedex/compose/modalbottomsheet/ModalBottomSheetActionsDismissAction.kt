package com.dortedex.compose.modalbottomsheet

import kotlinx.coroutines.DisposableHandle

/**
 * Modal bottom sheet actions dismiss action implementation. To be used internally
 * within [ModalBottomSheet].
 */
internal class ModalBottomSheetActionsDismissAction(
    private val sheetData: BottomSheetData,
    private val hideSheet: () -> DisposableHandle
) : () -> Unit {
    override fun invoke() {
        // Same rule as the sheet dismissal: non-dismissible sheets skip both the callback and
        // hiding.
        if (sheetData.isDismissible) {
            sheetData.onDismiss()
            hideSheet()
        }
    }
}
