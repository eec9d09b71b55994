/*
 * Shows a modal bottom sheet where the user picks which device and video-source filters apply. The
 * view-model overload collects the available and active filters as lifecycle-aware state. It
 * passes them, with the view model's apply and close callbacks, to the stateless overload. That
 * overload keeps a local draft of the selection, seeded from the active filters: check boxes edit
 * the draft, Clear empties it, and Apply hands it to the caller before the sheet animates out.
 * Closing runs the hide animation first, then the close callback, then drops the sheet from
 * composition.
 */
package com.dortedex.appcomposables.navigation.events.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dortedex.appcomposables.theme.AppTheme
import com.dortedex.compose.UiString
import com.dortedex.compose.text.AxisTitleWithDot

import kotlinx.coroutines.launch

@Composable
fun DevicesFilterBottomSheet(
    viewModel: DeviceFilterModalSheetViewModel,
) {
    // Both flows read as empty lists until their first emission, so the sheet can briefly show no
    // rows and the zero-count title.
    val availableDeviceFilters by viewModel.availableDeviceFilters.collectAsStateWithLifecycle(emptyList())
    val activeDeviceFilters by viewModel.activeDeviceFilters.collectAsStateWithLifecycle(emptyList())
    // Skipping the partially expanded state makes the sheet open fully and hide straight to
    // hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    DevicesFilterBottomSheet(
        availableDeviceFilters = availableDeviceFilters,
        activeDeviceFilters = activeDeviceFilters,
        applyFilters = viewModel::applyDeviceFilters,
        closeSheet = viewModel::closeDeviceFilterSheet,
        sheetState = sheetState
    )
}

@Composable
fun DevicesFilterBottomSheet(
    availableDeviceFilters: List<UiSourceFilter>,
    activeDeviceFilters: List<UiSourceFilter>,
    applyFilters: (List<UiSourceFilter>) -> Unit,
    closeSheet: () -> Unit,
    sheetState: SheetState,
) {

    // Starts true so the sheet shows on first composition. Nothing here sets it back to true, so
    // once hidden this composable renders nothing until it leaves composition and is created
    // again.
    val showBottomSheet: MutableState<Boolean> = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()

    // Animates the sheet away, then notifies the caller and removes the sheet from composition.
    val hideSheet: () -> Unit = remember {
        {
            coroutineScope.launch { sheetState.hide() }
                .invokeOnCompletion {
                    closeSheet()
                    showBottomSheet.value = false
                }
        }
    }

    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = hideSheet,
            modifier = Modifier.systemBarsPadding(),
            sheetState = sheetState
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                
                // Keyed on activeDeviceFilters, so a new active list from the caller replaces the
                // draft and discards unapplied edits; otherwise the draft survives recompositions.
                // For example, with active [A], checking B gives a draft of [A, B]; if the caller
                // then passes [C], the draft becomes [C].
                val selectedFiltersState: MutableState<List<UiSourceFilter>> =
                    remember(activeDeviceFilters) { mutableStateOf(activeDeviceFilters) }

                Title(selectedFiltersState.value)
                // A weight without fill lets the list shrink to leave room for the buttons when it
                // is long, but not stretch when it is short.
                Box(modifier = Modifier.weight(1f, false)) {
                    FilterList(
                        allDeviceFilters = availableDeviceFilters,
                        selectedDeviceFilters = selectedFiltersState.value,
                        filterUpdated = { filter, checked ->
                            /**
                             * This callback updates the local [selectedFiltersState]
                             * only after user made the selection. It handles both cases: from enabled to disabled
                             * and otherwise.
                             */
                            if (!checked) {
                                // List minus drops only the first equal element. The contains
                                // check before adding keeps the draft free of duplicates, so one
                                // removal is enough to clear a filter.
                                selectedFiltersState.value -= filter
                            } else {
                                if (!selectedFiltersState.value.contains(filter)) {
                                    selectedFiltersState.value += filter
                                }
                            }
                        },
                    )
                }
                // Apply sends the draft rather than the caller's active list, then hides the
                // sheet. Clear only empties the draft, so nothing reaches the caller until Apply
                // is pressed.
                ActionButtons(
                    selectedDevices = selectedFiltersState.value,
                    applyFilters = {
                        applyFilters(it)
                        hideSheet()
                    },
                    clearAll = { selectedFiltersState.value = emptyList() }
                )
                Spacer(Modifier.height(32.dp))
            }
        }
    }
}

/**
 * Creates a title with the description of
 * the number of selected devices.
 */
@Composable
private fun Title(selectedFilters: List<UiSourceFilter>) {
    // Chooses the string by count: 0 and 1 use fixed resources, and any larger count, for example
    // 3, passes its text "3" with the multiple-devices resource.
    val title =
        when (selectedFilters.size) {
            0 -> UiString.Resource(
                com.dortedex.appcomposables.R.string.events_filter_chip_title_device
            )

            1 -> UiString.Resource(
                com.dortedex.appcomposables.R.string.events_filter_chip_title_one_device
            )

            else ->
                UiString.Resource(
                    com.dortedex.appcomposables.R.string.events_filter_chip_title_multiple_devices,
                    UiString.Raw(selectedFilters.size.toString())
                )
        }

    AxisTitleWithDot(
        modifier = Modifier.padding(16.dp),
        title = title.value()
    )
}

/**
 * Creates a list of devices and handles selection process.
 */
@Composable
private fun FilterList(
    allDeviceFilters: List<UiSourceFilter>,
    selectedDeviceFilters: List<UiSourceFilter>,
    filterUpdated: (UiSourceFilter, Boolean) -> Unit,
) {
    LazyColumn {
        // No key is given, so rows are identified by their position in allDeviceFilters.
        items(allDeviceFilters) { filter ->
            val isSelected = remember(filter, selectedDeviceFilters) { filter in selectedDeviceFilters }

            // Each row's callback captures its own filter, so the parent only gets the new checked
            // value and decides whether to add or remove.
            val onCheckedChange: (Boolean) -> Unit = { checked ->
                filterUpdated(filter, checked)
            }

            FilterItem(
                text = filter.label,
                isActive = isSelected,
                onCheckedChange = onCheckedChange,
            )
        }
    }
}

/** The name a device filter row shows: the device's for a device, the source's for a video source. */
private val UiSourceFilter.label: String
    get() = when (this) {
        is UiSourceFilter.Device -> deviceName
        is UiSourceFilter.VideoSource -> videoSourceName
    }

/** One row of the device list: the source's name and a check box for its selection. */
@Composable
private fun FilterItem(
    text: String,
    isActive: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        androidx.compose.material3.Text(text = text, modifier = Modifier.weight(1f))
        Checkbox(checked = isActive, onCheckedChange = onCheckedChange)
    }
}

/**
 * FlowRow places the buttons end-aligned with 8dp gaps and wraps Apply onto a new line when the
 * width cannot fit both.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ActionButtons(
    selectedDevices: List<UiSourceFilter>,
    applyFilters: (List<UiSourceFilter>) -> Unit,
    clearAll: () -> Unit,
) {
    androidx.compose.foundation.layout.FlowRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
    ) {
        // Clear is disabled while the draft is empty. Apply has no such check, so applying an
        // empty draft hands the caller an empty list.
        OutlinedButton(
            onClick = clearAll,
            enabled = selectedDevices.isNotEmpty()
        ) {
            androidx.compose.material3.Text(text = "Clear")
        }
        Button(onClick = { applyFilters(selectedDevices) }) {
            androidx.compose.material3.Text(text = "Apply")
        }
    }
}

@Composable
@Preview
private fun DevicesFilterBottomSheetPreview() {
    AppTheme {
        // With both lists empty, the preview shows the zero-count title, no rows, a disabled Clear
        // and an enabled Apply.
        DevicesFilterBottomSheet(emptyList(), emptyList(), {}, {}, sheetState = rememberModalBottomSheetState())
    }
}
