/*
 * Models modal bottom sheet state as either hidden, or visible with a priority and one of three
 * sheet kinds; a provider publishes it through a flow.
 */
package com.dortedex.appcomposables.navigation

import com.dortedex.compose.modalbottomsheet.BottomSheetData
import kotlinx.coroutines.flow.Flow

interface ModalSheetStateProviderInterface {
    sealed class State {
        class Visible(
            val priority: Priority,
            val type: SheetType,
        ) : State() {
            /**
             * Ordinals follow declaration order, so HIGHEST has ordinal 0 and LOWEST has ordinal
             * 3.
             */
            enum class Priority { HIGHEST, HIGH, LOW, LOWEST }

            sealed interface SheetType {
                data class BasicSheet(
                    val data: BottomSheetData,
                ) : SheetType

                data object DevicesFilterSheet : SheetType

                data object EventTypeFilterSheet : SheetType
            }
        }

        object Hidden : State() {
            override fun toString(): String = "State.Hidden"
        }
    }

    /**
     * Provides modal sheet state flow.
     * */
    fun getModalSheetState(): Flow<State>
}
