/*
 * Invoking it emits the AppendFailed popup event through the view model's event publisher,
 * suspending during the emit.
 */
package com.dortedex.companion.navigation.events.edge

import com.dortedex.appcomposables.navigation.events.EventListViewModel

class AppendFailedEmitter(private val model: EdgeEventListViewModel) {
    suspend operator fun invoke() {
        model._eventPublisher.emit(EventListViewModel.PopupEvent.AppendFailed)
    }
}
