package com.dortedex.companion.navigation

import androidx.lifecycle.ViewModel
import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface
import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface.State
import com.dortedex.appcomposables.navigation.ModalSheetViewModelInterface
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * Nothing is emitted until every provider has emitted once. On equal priority, the earlier
 * provider in the argument order wins.
 */
class ModalSheetViewModel(
    private vararg val providers: ModalSheetStateProviderInterface,
) : ViewModel(), ModalSheetViewModelInterface {

    // Shows the visible sheet with the lowest priority value, or hides the sheet if none is visible
    override val state: Flow<State> = combine(
        *providers.map { it.getModalSheetState() }.toTypedArray(),
    ) { states ->
        states
            .filterIsInstance<State.Visible>()
            .minByOrNull { it.priority }
            ?: State.Hidden
    }
}
