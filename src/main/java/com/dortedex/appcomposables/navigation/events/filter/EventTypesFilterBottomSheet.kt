/*
 * Shows a modal bottom sheet where the user picks event-type filters, grouped into category
 * sections, and then applies or clears them. The view-model overload collects the available and
 * active filters as lifecycle-aware state and hands them to the stateless overload. That overload
 * keeps a local draft selection seeded from the active filters, and chip taps change only the
 * draft. Apply hides the sheet and passes the draft to applyTypes, while dismissing only hides the
 * sheet and calls closeSheet. Sections are ordered by sortOrder, and chip labels and section
 * titles come from string resources through UiString.
 */
package com.dortedex.appcomposables.navigation.events.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dortedex.appcomposables.R
import com.dortedex.appcomposables.navigation.events.Category
import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.appcomposables.typography
import com.dortedex.compose.UiString
import com.dortedex.compose.text.AxisTitleWithDot
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter

import kotlinx.coroutines.launch

@Composable
fun EventTypesFilterBottomSheet(
    viewModel: TypeFilterModalSheetViewModel,
) {
    // Both flows start as empty lists, so until the view model emits, the sheet shows no chips and
    // no selection.
    val availableTypeFilters by viewModel.availableTypeFilters.collectAsStateWithLifecycle(listOf())
    val activeTypeFilters by viewModel.activeTypeFilters.collectAsStateWithLifecycle(listOf())
    // Skipping the partial state makes the sheet open fully expanded instead of stopping at half
    // height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    EventTypesFilterBottomSheet(
        availableTypeFilters = availableTypeFilters,
        activeTypeFilters = activeTypeFilters,
        applyTypes = viewModel::applyTypeFilters,
        closeSheet = viewModel::closeTypeFilterSheet,
        sheetState = sheetState,
    )
}

@Composable
fun EventTypesFilterBottomSheet(
    availableTypeFilters: List<Filter.Type>,
    activeTypeFilters: List<Filter.Type>,
    applyTypes: (List<Filter.Type>) -> Unit,
    closeSheet: () -> Unit,
    sheetState: SheetState
) {
    // The list is re-sorted only when the available list changes. sortedBy is stable, so types in
    // the same category keep their incoming order; for example [MotionGuard (Other, 3),
    // CarDetected (AOA, 1)] becomes [CarDetected, MotionGuard].
    val sortedAvailableTypeFilters = remember(availableTypeFilters) {
        availableTypeFilters.sortedBy { it.eventType.category().sortOrder() }
    }
    // This flag removes the ModalBottomSheet from composition after it hides. Nothing here sets it
    // back to true, so once hidden the sheet stays gone for the life of this composition.
    var showBottomSheet by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    // The lambda is remembered without keys, so it keeps the scope, sheetState and closeSheet
    // captured at first composition.
    val hideSheet: () -> Unit = remember {
        {
            // invokeOnCompletion runs whether hide() finishes or is cancelled, so the flag is
            // cleared and closeSheet is called either way. Clearing the flag only after the
            // animation keeps the sheet from vanishing mid-slide.
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                showBottomSheet = false
                closeSheet()
            }
        }
    }

    if (showBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = { hideSheet() },
            modifier = Modifier.systemBarsPadding(),
            sheetState = sheetState,
        ) {
            Column(modifier = Modifier.padding(16.dp)) {
                // The draft is keyed on activeTypeFilters, so a new active list resets it and
                // drops any unapplied toggles. Until Apply, edits stay in this draft only.
                val state = remember(activeTypeFilters) { mutableStateOf(activeTypeFilters) }

                Title(state.value)
                // A weight with fill = false lets the scrolling list shrink when the content is
                // taller than the sheet, which keeps the action buttons visible. When the list is
                // short, it does not stretch.
                Box(modifier = Modifier.weight(1f, fill = false)) {
                    FilterList(
                        allTypeFilter = sortedAvailableTypeFilters,
                        selectedTypes = state.value,
                        filterUpdated = { type, selected ->
                            state.value = if (selected) {
                                // The type is appended without a duplicate check. A chip asks for
                                // an add only when its type is unselected, so the draft stays
                                // distinct.
                                state.value.toMutableList().apply { add(type) }
                            } else {
                                // Every entry equal to the type is removed, and a new list is
                                // assigned so the state change triggers recomposition.
                                state.value.filter { it != type }
                            }
                        },
                    )
                }

                // Apply starts the hide and then reports the draft at once. applyTypes therefore
                // runs before closeSheet, which waits for the hide animation.
                ActionButtons(
                    selectedTypes = state.value,
                    applyFilterTypes = {
                        hideSheet()
                        applyTypes(it)
                    },
                    clearAll = { state.value = emptyList() },
                )

                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

@Composable
private fun Title(
    selectedFiltersState: List<Filter.Type>,
) {
    // The wording depends on the count: 0 gives the generic title, 1 gives the singular form, and
    // any larger count is passed as a raw string argument. For example, 3 selections give the
    // multiple-types string with "3".
    val title = when (selectedFiltersState.size) {
        0 -> UiString.Resource(R.string.events_filter_chip_title_type)
        1 -> UiString.Resource(R.string.events_filter_chip_title_one_event_type)
        else -> UiString.Resource(R.string.events_filter_chip_title_multiple_event_types, UiString.Raw("${selectedFiltersState.size}"))
    }.value()

    AxisTitleWithDot(title = title)
}

@Composable
private fun FilterList(
    allTypeFilter: List<Filter.Type>,
    selectedTypes: List<Filter.Type>,
    filterUpdated: (Filter.Type, Boolean) -> Unit,
) {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
    ) {
        // The grouping is kept across configuration changes through FilterTypeCategoryMapSaver and
        // recomputed when allTypeFilter changes. groupBy keeps the order in which keys first
        // appear, so sections follow the sorted input: AOA, then Intercom, then Other.
        val availableFiltersByCategory = rememberSaveable(
            allTypeFilter,
            saver = FilterTypeCategoryMapSaver
        ) {
            allTypeFilter.groupBy { it.eventType.category() }
        }

        availableFiltersByCategory.forEach { (sectionCategory, availableTypeFilters) ->
            Text(
                sectionCategory.displayableName().value(),
                modifier = Modifier.padding(top = 18.dp, bottom = 8.dp),
                style = typography.bodyMedium
            )

            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Start),
                verticalArrangement = Arrangement.Top,
            ) {
                availableTypeFilters.forEach { typeFilter ->
                    val type = typeFilter.eventType.toPresentableString()
                    // Selection is decided by equality between Filter.Type values and entries in
                    // the draft.
                    val isSelected = selectedTypes.contains(typeFilter)

                    FilterChip(
                        selected = isSelected,
                        onClick = { filterUpdated(typeFilter, !isSelected) },
                        label = { Text(type.value()) },
                    )
                }
            }
        }
    }
}

@Composable
private fun ActionButtons(
    selectedTypes: List<Filter.Type>,
    applyFilterTypes: (List<Filter.Type>) -> Unit,
    clearAll: () -> Unit,
) {
    // Clear is disabled on an empty selection. Apply is always enabled, so an empty list can be
    // applied.
    val clearEnabled = selectedTypes.isNotEmpty()

    FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.End),
        verticalArrangement = Arrangement.Top,
    ) {
        // Clear only empties the draft; nothing reaches applyTypes until Apply is pressed.
        OutlinedButton(onClick = { clearAll() }, enabled = clearEnabled) {
            Text(text = stringResource(id = R.string.clear_filters_button))
        }
        Button(onClick = { applyFilterTypes(selectedTypes) }) {
            Text(text = stringResource(id = R.string.apply_filters_button))
        }
    }
}

/**
 * Maps each event type to its chip label resource. VMD4 and VMDLite share one label, so both
 * appear as chips with the same text.
 */
private fun EventType.toPresentableString(): UiString.Resource = when (this) {
    EventType.FenceGuard -> UiString.Resource(R.string.user_notification_settings_fence_guard_title)
    EventType.IO -> UiString.Resource(R.string.user_notification_settings_io_port_title)
    EventType.LoiteringGuard -> UiString.Resource(R.string.user_notification_settings_loitering_guard_title)
    EventType.MotionGuard -> UiString.Resource(R.string.user_notification_settings_motion_guard_title)
    EventType.VMD4, EventType.VMDLite -> UiString.Resource(R.string.user_notification_settings_vmd_title)
    is EventType.IntercomStateChange -> {
        when (this.state) {
            EventType.IntercomStateChange.CallState.Answered -> UiString.Resource(R.string.event_call_answered_description)
            EventType.IntercomStateChange.CallState.Initiated -> UiString.Resource(R.string.event_call_answered_description)
            EventType.IntercomStateChange.CallState.Missed -> UiString.Resource(R.string.event_call_missed_description)
        }
    }
    EventType.UnlockDoor -> UiString.Resource(R.string.event_door_unlocked_description)
    EventType.UnknownObjectDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_unclassified_object)
    EventType.BikeDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_bike)
    EventType.BusDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_bus)
    EventType.CarDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_car)
    EventType.HumanDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_person)
    EventType.OtherVehicleDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_other_vehicle)
    EventType.TruckDetected -> UiString.Resource(R.string.event_object_analytics_classifier_filter_chip_truck)
}

/**
 * Lower numbers sort first, giving the section order AOA (1), Intercom (2), Other (3).
 */
private fun Category.sortOrder() = when (this) {
    Category.Other -> 3
    Category.AOA -> 1
    Category.Intercom -> 2
}

private fun Category.displayableName() = when(this) {
    Category.AOA -> UiString.Resource(R.string.events_category_object_analytics)
    Category.Intercom -> UiString.Resource(R.string.events_category_intercom)
    Category.Other -> UiString.Resource(R.string.events_category_other)
}

/**
 * The when has no else branch, so a new EventType subtype fails to compile until it is assigned a
 * category here and a label in toPresentableString.
 */
private fun EventType.category() = when (this) {
    EventType.BikeDetected,
    EventType.BusDetected,
    EventType.CarDetected,
    EventType.HumanDetected,
    EventType.OtherVehicleDetected,
    EventType.TruckDetected,
    EventType.UnknownObjectDetected
        -> Category.AOA

    EventType.FenceGuard,
    EventType.IO,
    EventType.LoiteringGuard,
    EventType.MotionGuard,
    EventType.VMD4,
    EventType.VMDLite
        -> Category.Other

    is EventType.IntercomStateChange,
    EventType.UnlockDoor
        -> Category.Intercom
}

@Preview(name = "Event Types Filter Sheet")
@Composable
private fun EventTypesFilterBottomSheetPreview() = AppTheme {
    EventTypesFilterBottomSheet(
        availableTypeFilters = listOf(
            Filter.Type(EventType.MotionGuard),
            Filter.Type(EventType.VMDLite)
        ),
        activeTypeFilters = listOf(Filter.Type(EventType.MotionGuard)),
        applyTypes = { },
        closeSheet = { },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    )
}
