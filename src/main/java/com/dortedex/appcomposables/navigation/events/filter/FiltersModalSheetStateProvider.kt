package com.dortedex.appcomposables.navigation.events.filter

import com.dortedex.appcomposables.navigation.ModalSheetStateProviderInterface

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Provides the state of the common modal sheet used for filters. */
class FiltersModalSheetStateProvider : ModalSheetStateProviderInterface {
    /** Trigger the filtering modal sheets state manually. */
    private val _filteringSheetTrigger =
        MutableStateFlow<ModalSheetStateProviderInterface.State>(ModalSheetStateProviderInterface.State.Hidden)
    /**
     * Exposed as a read-only Flow so only this class changes the state. It starts Hidden.
     */
    override fun getModalSheetState(): Flow<ModalSheetStateProviderInterface.State> =
        _filteringSheetTrigger

    /** Show the types filter sheet. */
    fun showTypesFilteringSheet() {
        // This replaces whatever sheet is showing, so only one filter sheet is visible at a time.
        // A StateFlow does not emit again if the new value equals the current one.
        _filteringSheetTrigger.value = ModalSheetStateProviderInterface.State.Visible(
            priority = ModalSheetStateProviderInterface.State.Visible.Priority.HIGH,
            type = ModalSheetStateProviderInterface.State.Visible.SheetType.EventTypeFilterSheet
        )
    }

    /** Show the devices filter sheet. */
    fun showDevicesFilteringSheet() {
        _filteringSheetTrigger.value = ModalSheetStateProviderInterface.State.Visible(
            priority = ModalSheetStateProviderInterface.State.Visible.Priority.HIGH,
            type = ModalSheetStateProviderInterface.State.Visible.SheetType.DevicesFilterSheet
        )
    }

    /** Close this view and hide the modal sheet view. */
    fun close() {
        _filteringSheetTrigger.value = ModalSheetStateProviderInterface.State.Hidden
    }
}
