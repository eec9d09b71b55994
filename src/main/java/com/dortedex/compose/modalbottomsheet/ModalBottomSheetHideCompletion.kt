package com.dortedex.compose.modalbottomsheet

import androidx.compose.runtime.MutableState

/**
 * Marks the bottom sheet as no longer shown once the hide job has completed.
 */
internal class ModalBottomSheetHideCompletion(private val showBottomSheet: MutableState<Boolean>):
    (Throwable?) -> Unit {
    /**
     * The cause is ignored, so success (null) and failure both mark the sheet hidden.
     */
    override fun invoke(cause: Throwable?) {
        showBottomSheet.value = false
    }
}
