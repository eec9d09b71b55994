/*
 * Exposes the modal sheet state as a flow for sheet UI to observe.
 */
package com.dortedex.appcomposables.navigation

import kotlinx.coroutines.flow.Flow

interface ModalSheetViewModelInterface {
    val state: Flow<ModalSheetStateProviderInterface.State>
}
