/*
 * Shows discovered network devices in a RecyclerView, grouped under camera, other-device and
 * recorder headers, and reports which of them the user has selected. Each emission of the
 * discovered-device LiveData goes through updateList, which adds and removes per-device view
 * models in listItemsByType, drops MAC duplicates, sorts, and submits a flat header-then-devices
 * list to an AsyncListDiffer. All binding, item id and view type lookups read differ.currentList,
 * so they follow the last submitted list. Changes to each device view model's selected flag funnel
 * into updateSelectedDevices, which posts the full selection to selectedDevices.
 */
package com.dortedex.companion.installation.discovery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.EndpointResources
import com.dortedex.companion.databinding.DevicesHeaderRowBinding
import com.dortedex.companion.databinding.SelectDevicesDeviceRowBinding
import com.dortedex.companion.extensions.duplicatesByProperty
import com.dortedex.companion.installation.InstallationPreferences
import com.dortedex.companion.installation.onboarding.OnboardingDeviceType
import com.dortedex.companion.utilities.StringToIdMapping
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The auto-select preference is read once at construction, so a later change to it only affects
 * adapters built after that change.
 */
class DiscoveryListAdapter(
    private val discoveredDevices: LiveData<List<DiscoveredDevice>>,
    private val selectedDevices: MutableLiveData<Collection<DiscoveredDevice>>,
    private val lifecycleOwner: LifecycleOwner,
    private val hostnameLookup: HostnameLookup = HostnameLookup(
        EndpointResources.InstallationEndpoint.PING_HOST
    ),
    installationPrefs: InstallationPreferences = InstallationPreferences(
        context = CompanionApplication.context
    )
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderItemViewHolder(val binding: DevicesHeaderRowBinding) : RecyclerView.ViewHolder(binding.root)

    class DeviceItemViewHolder(val binding: SelectDevicesDeviceRowBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Holds the adapter's state between emissions: each header maps to its devices' view models.
     * An entry is created when the first device of that header is added and stays even when its
     * list empties, so updateList still emits that header.
     */
    private val listItemsByType = mutableMapOf<DiscoveryHeaderItemViewModel, ArrayList<DiscoveryListItemDeviceViewModel>>()

    /**
     * Any change to any device's selected flag rebuilds the whole selection instead of applying
     * just that one change.
     */
    private val selectedChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(selected: Observable?, propertyId: Int) {
            updateSelectedDevices()
        }
    }

    private val discoveredDevicesObserver = Observer<List<DiscoveredDevice>> {
        updateList(it)
    }

    /**
     * Turns each item's string uniqueId into the Long that getItemId returns, which stable ids
     * need.
     */
    private val stableIdMap = StringToIdMapping()

    private val cameraHeaderViewModel = DiscoveryHeaderItemViewModel(cameraTitleResource)
    private val recorderHeaderViewModel = DiscoveryHeaderItemViewModel(recordersTitleResource)
    private val otherDevicesHeaderViewModel = DiscoveryHeaderItemViewModel(otherDevicesTitleResource)

    private val shouldAutoSelectDevices =
        installationPrefs.autoSelectDevices

    /**
     * DiscoveryListItemViewModelType.from throws NoSuchElementException for a viewType other than
     * 0 or 1, and the non-null assertions throw if inflation returns no binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (DiscoveryListItemViewModelType.from(viewType)) {
            DiscoveryListItemViewModelType.HEADER -> {
                val binding = DataBindingUtil.inflate<DevicesHeaderRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.devices_header_row,
                    parent,
                    false
                )
                HeaderItemViewHolder(binding!!)
            }
            DiscoveryListItemViewModelType.DEVICE -> {
                val binding = DataBindingUtil.inflate<SelectDevicesDeviceRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.select_devices_device_row,
                    parent,
                    false
                )
                DeviceItemViewHolder(binding!!)
            }
        }
    }

    /**
     * The casts depend on getItemViewType giving the same type for this position, so a header
     * always arrives with a HeaderItemViewHolder and a device with a DeviceItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]

        if (item is DiscoveryHeaderItemViewModel) {
            holder as HeaderItemViewHolder
            holder.binding.title.setText(item.titleStringResource)
        } else if (item is DiscoveryListItemDeviceViewModel) {
            holder as DeviceItemViewHolder
            holder.binding.viewModel = item
        }
    }

    override fun getItemId(position: Int): Long {
        return stableIdMap.getIdForString(differ.currentList[position].uniqueId)
    }

    override fun getItemViewType(position: Int): Int {
        return differ.currentList[position].type()
    }

    private enum class DiscoveryListItemViewModelType(val id: Int) {
        HEADER(0),
        DEVICE(1);

        companion object {
            fun from(itemId: Int): DiscoveryListItemViewModelType {
                values().forEach { type ->
                    if (type.id == itemId) {
                        return type
                    }
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Registers the observer again after onDetachedFromRecyclerView has removed it, so updates
     * resume when the adapter is attached again.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        discoveredDevices.observe(lifecycleOwner, discoveredDevicesObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        discoveredDevices.removeObserver(discoveredDevicesObserver)
    }

    /**
     * Stops pending work on every device view model without removing any of them from the list.
     */
    fun stopAnyValidation() {
        val device = listItemsByType.values
            .flatten()
        device.forEach {
            it.clear()
        }
    }

    /**
     * The set differences use DiscoveredDevice equality. Lookups inside removeDevice go by MAC
     * address.
     */
    private fun updateList(newDevices: List<DiscoveredDevice>) {
        /**
         * Remove all devices that are not currently discovered,
         * Add all new devices,
         * re-sort after new devices added
         */

        val currentDevices = listItemsByType.values.flatten().map {
            it.device
        }

        // new devices not yet in currentDevices
        val deltaDevices: List<DiscoveredDevice> = newDevices.minus(currentDevices)
        val devicesToRemove = currentDevices.minus(newDevices)
        devicesToRemove.forEach {
            removeDevice(it)
        }

        deltaDevices.forEach {
            addDevice(it)
        }

        // Example: current [A, B] and new [B, C] give deltaDevices [C] and devicesToRemove [A], so
        // allDevices is [B, C].
        val allDevices = currentDevices.plus(deltaDevices).minus(devicesToRemove)
        val duplicateDevices = allDevices.duplicatesByProperty {
            it.macAddress
        }
        // Each reported duplicate goes through removeDevice, which drops the first view model
        // found with that MAC address.
        duplicateDevices.forEach {
            AxisLog.d("Found duplicate device: (${it.macAddress}, ${it.onboardingDeviceType}), removing it")
            removeDevice(it)
        }

        // Devices sort in place by raw discovered name within their header. A list of one needs no
        // sort.
        listItemsByType.forEach {
            if (it.value.size > 1) {
                it.value.sortBy { device ->
                    device.device.discoveredName.rawName
                }
            }
        }

        // Sort by specified order
        // (Cameras, Other Devices, Recorders)
        val comparator: Comparator<DiscoveryHeaderItemViewModel> = compareBy<DiscoveryHeaderItemViewModel> {
            it.titleStringResource == recordersTitleResource
        }.thenBy {
            it.titleStringResource == otherDevicesTitleResource
        }.thenBy {
            it.titleStringResource == cameraTitleResource
        }
        val sortedMap = listItemsByType.toSortedMap(comparator)

        // Runs after the adds and removes, so the posted selection leaves out removed devices and
        // includes auto-selected new ones.
        updateSelectedDevices()

        val adapterList: MutableList<DiscoveryListItemViewModel> = mutableListOf()
        sortedMap.forEach { (headerViewModel, deviceViewModels) ->
            adapterList.add(headerViewModel)
            adapterList.addAll(deviceViewModels)
        }

        // The differ computes the diff off the main thread, so currentList keeps the previous
        // items until the new list is applied.
        differ.submitList(adapterList)
    }

    private fun removeDevice(device: DiscoveredDevice) {
        val viewModel = getViewModelForMacAddress(device.macAddress)

        // The callback is unregistered and the view model cleared before removal, so a removed
        // device can no longer change the selection or keep running validation.
        viewModel?.let {
            it.selected.removeOnPropertyChangedCallback(selectedChangedCallback)
            it.clear() // Immediately stop any pending work

            val headerItemViewModel = when(it.device.onboardingDeviceType) {
                OnboardingDeviceType.NVR -> recorderHeaderViewModel
                OnboardingDeviceType.CAMERA,
                OnboardingDeviceType.MINI_CAMERA -> cameraHeaderViewModel
                OnboardingDeviceType.SPEAKER,
                OnboardingDeviceType.IO_RELAY_MODULE,
                OnboardingDeviceType.STROBE,
                OnboardingDeviceType.UNKNOWN -> otherDevicesHeaderViewModel
            }

            listItemsByType[headerItemViewModel]?.remove(viewModel)
        }
    }

    private fun addDevice(device: DiscoveredDevice) {
        val viewModel = DiscoveryListItemDeviceViewModel(
            lifecycleOwner,
            lifecycleOwner.lifecycleScope,
            device,
            hostnameLookup = hostnameLookup,
            autoSelectDevices = shouldAutoSelectDevices
        )

        // Validation runs on the IO dispatcher inside the lifecycle's scope, so it is cancelled
        // when the lifecycle owner is destroyed. The row is added to listItemsByType without
        // waiting for it.
        lifecycleOwner.lifecycle.coroutineScope.launch {
            withContext(Dispatchers.IO) {
                viewModel.prepareAndValidateDeviceInstallable()
            }
        }

        // This header choice must match the one in removeDevice, or removal would search the wrong
        // list and leave the view model in place.
        val deviceHeaderItem = when (viewModel.device.onboardingDeviceType) {
            OnboardingDeviceType.NVR ->  recorderHeaderViewModel
            OnboardingDeviceType.CAMERA,
            OnboardingDeviceType.MINI_CAMERA -> cameraHeaderViewModel
            OnboardingDeviceType.IO_RELAY_MODULE,
            OnboardingDeviceType.SPEAKER,
            OnboardingDeviceType.STROBE,
            OnboardingDeviceType.UNKNOWN -> otherDevicesHeaderViewModel
        }

        // Registered before the view model enters the list, so selection changes made during
        // validation are reported.
        viewModel.selected.addOnPropertyChangedCallback(selectedChangedCallback)
        listItemsByType.getOrPut(deviceHeaderItem) { ArrayList() }.add(viewModel)
    }

    private fun updateSelectedDevices() {
        val selected = listItemsByType.values.flatten().filter { it.selected.get() }.map { it.device }
        // postValue may be called from any thread and delivers on the main thread later, so
        // observers see only the latest selection if several posts happen close together.
        selectedDevices.postValue(selected)
    }

    private fun DiscoveryListItemViewModel.type(): Int {
        val type = when (this) {
            is DiscoveryHeaderItemViewModel -> DiscoveryListItemViewModelType.HEADER
            is DiscoveryListItemDeviceViewModel -> DiscoveryListItemViewModelType.DEVICE
        }
        return type.id
    }

    /**
     * Searches every header's list and returns the first match, or null when no device has this
     * MAC address.
     */
    private fun getViewModelForMacAddress(macAddress: String): DiscoveryListItemDeviceViewModel? {
        return listItemsByType.values.flatten().firstOrNull {
            it.device.macAddress == macAddress
        }
    }

    private val differCallback: DiffUtil.ItemCallback<DiscoveryListItemViewModel> = object : DiffUtil.ItemCallback<DiscoveryListItemViewModel>() {
        override fun areItemsTheSame(oldListItem: DiscoveryListItemViewModel, newListItem: DiscoveryListItemViewModel): Boolean {
            return oldListItem.uniqueId == newListItem.uniqueId
        }

        override fun areContentsTheSame(oldItem: DiscoveryListItemViewModel, newItem: DiscoveryListItemViewModel): Boolean {
            // Content always counts as unchanged, so the differ reports only inserts, removals and
            // moves. A kept row shows new state through its bound view model, not through a
            // rebind.
            return true
        }
    }

    /**
     * Declared before the init block because observing can call updateList at once, and
     * updateList reads differ.
     */
    private val differ: AsyncListDiffer<DiscoveryListItemViewModel> = AsyncListDiffer(
        this,
        differCallback
    )

    // Runs after all properties above are set, since observing may update the list at once
    init {
        // Stable ids must be turned on before the adapter is attached to a RecyclerView, and
        // getItemId supplies them from stableIdMap.
        setHasStableIds(true)
        discoveredDevices.observe(lifecycleOwner, discoveredDevicesObserver)
    }

    private companion object {
        /**
         * Each title resource serves both as the header text and as the key that the comparator in
         * updateList sorts by.
         */
        val cameraTitleResource = R.string.select_devices_section_header_cameras
        val otherDevicesTitleResource = R.string.select_devices_section_header_other_devices
        val recordersTitleResource = R.string.select_devices_section_header_recorders
    }
}
