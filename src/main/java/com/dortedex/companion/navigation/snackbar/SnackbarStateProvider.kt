/*
 * Lets a source publish whether it wants a snackbar shown, and with what priority and content.
 */
package com.dortedex.companion.navigation.snackbar

import kotlinx.coroutines.flow.Flow

interface SnackbarStateProvider {

    val snackbarState: Flow<State>

    sealed class State {
        data class Visible(val priority: Priority, val data: SnackbarData) : State() {
            /**
             * HIGHEST is declared first, so it compares as the smallest value.
             */
            enum class Priority { HIGHEST, HIGH, LOW, LOWEST }
        }

        object Hidden : State() {
            override fun toString(): String = "State.Hidden"
        }
    }

}
