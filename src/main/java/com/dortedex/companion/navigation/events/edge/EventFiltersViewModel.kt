/*
 * Keeps the event list's filter choice as a single set of Filter values and derives from it,
 * together with the current site's devices, the flows that the type, device, unseen and summary
 * filter views read. User actions such as toggle, apply and clear replace the whole set in
 * _activeFilters, and every derived StateFlow recomputes from that set. Each non-null site from
 * currentSite feeds siteAndDevices, which drives the product lookups, the available device filters
 * and the public activeFilters. Opening and closing the sheets is handed to
 * filtersModalSheetStateProvider.
 */
package com.dortedex.companion.navigation.events.edge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.navigation.events.filter.DeviceFilterModalSheetViewModel
import com.dortedex.appcomposables.navigation.events.filter.FilterDisplayViewModel
import com.dortedex.appcomposables.navigation.events.filter.FilterSetting
import com.dortedex.appcomposables.navigation.events.filter.FiltersModalSheetStateProvider
import com.dortedex.appcomposables.navigation.events.filter.TypeFilterModalSheetViewModel
import com.dortedex.appcomposables.navigation.events.filter.UiSourceFilter
import com.dortedex.appcomposables.navigation.events.filter.UnseenFilterViewModel
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.devices.DeviceInformation
import com.dortedex.companion.productinformation.PIARepository
import com.dortedex.domain.analytics.logEvent
import com.dortedex.domain.events.EventSource
import com.dortedex.domain.events.EventType
import com.dortedex.domain.events.Filter
import com.dortedex.domain.product.ProductInformation
import com.dortedex.lib.analytics.DataAnalyticsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * Every dependency has a default value, so the class can be built with no arguments. The current
 * site comes in as a Flow, so any source of sites can be passed in.
 */
class EventFiltersViewModel(
    val filtersModalSheetStateProvider: FiltersModalSheetStateProvider = FiltersModalSheetStateProvider(),
    internal val piaRepository: PIARepository = PIARepository(),
    currentSite: Flow<CurrentSiteManager.CurrentSite?> = CurrentSiteManager.instance().currentSiteLiveData.asFlow()
) : ViewModel(),
    TypeFilterModalSheetViewModel,
    DeviceFilterModalSheetViewModel,
    UnseenFilterViewModel,
    FilterDisplayViewModel {

    companion object {
        /**
         * These 15 entries are, in order, the list that availableTypeFilters exposes. Intercom
         * appears twice with different CallState values, so answered and missed calls are separate
         * filters.
         */
        internal val allSupportedTypeFilters = listOf(
            Filter.Type(EventType.VMD4),
            Filter.Type(EventType.MotionGuard),
            Filter.Type(EventType.FenceGuard),
            Filter.Type(EventType.LoiteringGuard),
            Filter.Type(EventType.BikeDetected),
            Filter.Type(EventType.BusDetected),
            Filter.Type(EventType.CarDetected),
            Filter.Type(EventType.HumanDetected),
            Filter.Type(EventType.OtherVehicleDetected),
            Filter.Type(EventType.TruckDetected),
            Filter.Type(EventType.UnknownObjectDetected),
            Filter.Type(EventType.IO),
            Filter.Type(EventType.UnlockDoor),
            Filter.Type(EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Answered)),
            Filter.Type(EventType.IntercomStateChange(EventType.IntercomStateChange.CallState.Missed))
        )
    }

    /**
     * filterNotNull drops null sites, so nothing downstream runs until a site is known.
     */
    private val siteAndDevices: Flow<SiteAndDevices> = siteAndDevices(currentSite.filterNotNull())

    /**
     * The repository is queried for each new device list, and an unfinished lookup for an outdated
     * list is cancelled. Until the first result arrives, this is an empty list.
     */
    private val productInformations: Flow<List<ProductInformation>> = productInformations(siteAndDevices)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Only filterSettingItems uses this flow. It is not shared through stateIn.
     */
    private val availableDeviceSourceFilters: Flow<List<Filter.Source>> = filters(siteAndDevices)

    /**
     * This is the only mutable filter state. Writes always assign a new read-only set, because
     * StateFlow emits only when the value changes. Being a set, a filter that is already present
     * is not added again.
     */
    internal val _activeFilters = MutableStateFlow<Set<Filter>>(emptySet())

    /**
     * This feeds activeDeviceFilters.
     */
    private val activeSourceFilters: Flow<List<Filter.Source>> = ActiveSourceFiltersFlow(_activeFilters)

    /**
     * flatMapLatest cancels work for a superseded site-and-devices value. Eagerly starts
     * collecting when the view model is created, so the analytics logging below runs even with no
     * UI collector.
     */
    val activeFilters: Flow<Set<Filter>> = activeFilters(siteAndDevices.distinctUntilChanged(ActiveFiltersEquivalence))
        .onEach { filters ->
            if (filters.isEmpty()) return@onEach
            // The device count comes from the first value siteAndDevices gives, or 0 if there is
            // none. For example, {Unseen} on a site with 3 devices logs 3.
            val devices = siteAndDevices.firstOrNull()?.devices?.size ?: 0
            DataAnalyticsManager.instance.logEvent(EventListFilterAppliedEvent.from(filters, devices))
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())

    /**
     * A fixed list behind a StateFlow type, so it never emits a new value.
     */
    override val availableTypeFilters: StateFlow<List<Filter.Type>> = MutableStateFlow(allSupportedTypeFilters)

    /**
     * For example, {Type(IO)} becomes {Type(IO), Unseen}, and calling again returns it to
     * {Type(IO)}.
     */
    override fun toggleUnseenFilter() {
        if (_activeFilters.value.contains(Filter.Unseen)) {
            _activeFilters.value -= Filter.Unseen
        } else {
            _activeFilters.value += Filter.Unseen
        }
    }

    fun showEventTypeFilterSheet() {
        filtersModalSheetStateProvider.showTypesFilteringSheet()
    }

    fun showDevicesFilterSheet() {
        filtersModalSheetStateProvider.showDevicesFilteringSheet()
    }

    /**
     * This drops type, source and unseen filters together.
     */
    fun clearAllFilters() {
        _activeFilters.value = emptySet()
    }

    override fun closeTypeFilterSheet() {
        filtersModalSheetStateProvider.close()
    }

    override fun closeDeviceFilterSheet() {
        filtersModalSheetStateProvider.close()
    }

    /**
     * Only type filters are replaced; source filters and Unseen are kept.
     */
    override fun applyTypeFilters(filters: List<Filter.Type>) {
        val removeAvailableFilters = _activeFilters.value
            .filterIsInstance<Filter.Type>()
            .filterNot { filters.contains(it) }
            .toSet()
        // For example, with {Unseen, Type(IO), Type(VMD4)} and input [VMD4, MotionGuard], IO is
        // removed, giving {Unseen, VMD4, MotionGuard}.
        _activeFilters.value = _activeFilters.value
            .minus(removeAvailableFilters)
            .plus(filters)
    }

    override fun applyDeviceFilters(filters: List<UiSourceFilter>) {
        // A selected device or video source also selects its device and the device's ports
        val sourceFilters = filters.flatMap { sourceFilter ->
            when (sourceFilter) {
                is UiSourceFilter.Device -> {
                    // A device becomes two filters: the device itself and its ports.
                    listOf(
                        Filter.Source.Device(EventSource.Device(id = sourceFilter.deviceId)),
                        Filter.Source.DevicePorts(EventSource.Device(id = sourceFilter.deviceId))
                    )
                }

                is UiSourceFilter.VideoSource -> {
                    // A video source becomes three filters: itself, plus the filters for its
                    // device and ports.
                    listOf(
                        Filter.Source.VideoSource(
                            EventSource.VideoSource(
                                deviceId = sourceFilter.deviceId,
                                videoSourceIndex = sourceFilter.videoSourceIndex
                            )
                        ),
                        Filter.Source.Device(EventSource.Device(id = sourceFilter.deviceId)),
                        Filter.Source.DevicePorts(EventSource.Device(id = sourceFilter.deviceId))
                    )
                }
            }
        }
        // Any source filter missing from the new selection is removed. For example, if the active
        // set held VideoSource(d1,0), Device(d1) and DevicePorts(d1) and the new input is only
        // Device d2, all three d1 entries go and Device(d2) and DevicePorts(d2) are added. If a
        // device and one of its video sources are both selected, the set collapses the repeated
        // device entries.
        val removeAvailableFilters = _activeFilters.value.filterIsInstance<Filter.Source>()
            .filterNot { sourceFilters.contains(it) }
            .toSet()
        _activeFilters.value = _activeFilters.value
            .minus(removeAvailableFilters)
            .plus(sourceFilters)
    }

    /**
     * This starts on first collection and is empty until then.
     */
    override val activeTypeFilters: StateFlow<List<Filter.Type>> = _activeFilters
        .map { filters -> filters.filterIsInstance<Filter.Type>() }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * WhileSubscribed stops the upstream combine when nobody collects. combine emits only once
     * both siteAndDevices and productInformations have produced a value.
     */
    override val availableDeviceFilters: Flow<List<UiSourceFilter>> = siteAndDevices
        .combine(productInformations, ::availableDeviceFilters)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Maps active source filters back to entries in the available list, so an active filter for a
     * device that is no longer listed is not shown. For example, with Device(d1) and
     * VideoSource(d1,2) active and [Device d1, VideoSource d1#0, VideoSource d1#2] available, the
     * result is Device d1 and VideoSource d1#2.
     */
    override val activeDeviceFilters: StateFlow<List<UiSourceFilter>> = combine(
        activeSourceFilters,
        availableDeviceFilters
    ) { activeFilters, availableFilters ->
        // Device port filters are not matched here; they always come with a device filter
        availableFilters.filter { availableFilter ->
            activeFilters.any { activeFilter ->
                when (activeFilter) {
                    is Filter.Source.Device -> when (availableFilter) {
                        is UiSourceFilter.Device -> activeFilter.source.id == availableFilter.deviceId
                        is UiSourceFilter.VideoSource -> false
                    }
                    is Filter.Source.DevicePorts -> false
                    is Filter.Source.VideoSource -> when (availableFilter) {
                        is UiSourceFilter.Device -> false
                        is UiSourceFilter.VideoSource ->
                            availableFilter.deviceId == activeFilter.source.deviceId &&
                                availableFilter.videoSourceIndex == activeFilter.source.videoSourceIndex
                    }
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Nothing is emitted until availableDeviceSourceFilters has produced its first list. Until
     * then the value stays empty.
     */
    override val filterSettingItems: StateFlow<List<FilterSetting>> = _activeFilters
        .combine(availableDeviceSourceFilters, ::filterSettingItems)
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * siteId may be null; devices is the list that the device count and the device filters are
     * built from.
     */
    internal data class SiteAndDevices(
        val siteId: String?,
        val devices: List<DeviceInformation>
    )
}
