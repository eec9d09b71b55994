/*
 * Tabs of the activation sheet; each is a singleton with a fixed raw-text title, and being sealed
 * lets a `when` cover both.
 */
package com.dortedex.appcomposables.cloudconnectactivation

import com.dortedex.compose.UiString

sealed interface CloudConnectActivationTab {
    val title: UiString

    data object Ready : CloudConnectActivationTab {
        override val title = UiString.Raw("Ready")
    }

    data object Finished : CloudConnectActivationTab {
        override val title = UiString.Raw("Finished")
    }
}
