package com.dortedex.compose.modalbottomsheet

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the sheet by animating the given [SheetState].
 */
internal class ModalBottomSheetHideCoroutine(private val sheetState: SheetState):
    suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the hide animation ends; the receiver scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
