/*
 * Describes the update sheet's state flow: hidden, or visible carrying the sheet's content.
 */
package com.dortedex.appcomposables.appupdate

import com.dortedex.compose.modalbottomsheet.BottomSheetData
import kotlinx.coroutines.flow.Flow

interface AppUpdateDialogViewModelInterface {
    sealed class State {
        object Hidden : State() {
            /**
             * Gives a readable name instead of the default class-name-and-hash string.
             */
            override fun toString(): String {
                return "State.Hidden"
            }
        }
        data class Visible(val data: BottomSheetData) : State()
    }

    val state: Flow<State>
}
