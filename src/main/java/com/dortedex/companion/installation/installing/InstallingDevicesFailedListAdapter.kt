/*
 * Lists the devices whose configuration failed, grouped under section headers, while installation
 * is in its Error state. A combined flow joins the data store's device list with the installation
 * state and builds a flat list of header and device view models. The init block collects that list
 * on the owner's lifecycle scope, replaces listItems and redraws every row. getItemViewType turns
 * each item's type into an ordinal, which onCreateViewHolder maps back to a row layout and
 * onBindViewHolder uses to cast the holder and the item together.
 */
package com.dortedex.companion.installation.installing

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.dortedex.companion.R
import com.dortedex.companion.databinding.DevicesHeaderRowBinding
import com.dortedex.companion.databinding.InstallationFailedDevicesDeviceRowBinding
import com.dortedex.companion.installation.InstallationFailedListItemHeaderViewModel
import com.dortedex.companion.installation.InstallationFailedListItemViewModel
import com.dortedex.companion.installation.InstallationFailedListItemViewModel.InstallationListItemType
import com.dortedex.companion.installation.configuration.ConfigurationDevice
import com.dortedex.companion.installation.configuration.ConfigurationDeviceDataStore
import com.dortedex.companion.utilities.StringToIdMapping

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class InstallingDevicesFailedListAdapter(
    installationConfigurationState: InstallationConfigurationState,
    lifecycleOwner: LifecycleOwner,
    configurationDataStore: ConfigurationDeviceDataStore = ConfigurationDeviceDataStore.getInstance()
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Headers, each followed by its devices. Only the collector in init replaces it, just before
     * notifyDataSetChanged, and every position-based override reads it.
     */
    private var listItems: List<InstallationFailedListItemViewModel> = listOf()
    /**
     * Maps each item's uniqueId string to the Long that getItemId reports, since init turns stable
     * ids on.
     */
    private val stableIdMap = StringToIdMapping()

    /**
     * The same three header instances are reused on every rebuild, so they serve as grouping keys
     * in addDevice and as sorted-map keys.
     */
    private val cameraHeaderViewModel: InstallationFailedListItemHeaderViewModel =
        InstallationFailedListItemHeaderViewModel(cameraTitleResource)
    private val speakerHeaderViewModel: InstallationFailedListItemHeaderViewModel =
        InstallationFailedListItemHeaderViewModel(otherDevicesTitleResource)
    private val recorderHeaderViewModel: InstallationFailedListItemHeaderViewModel =
        InstallationFailedListItemHeaderViewModel(recordersTitleResource)

    /**
     * Emits a new list when either the device store or the installation state emits; only non-null
     * devices flagged isError take part.
     */
    private val listItemsFlow: Flow<List<InstallationFailedListItemViewModel>> =
        combine(
            configurationDataStore.getAllDevices()
                .map { list -> list.filterNotNull().filter { it.isError } },
            installationConfigurationState.state
        ) { devices, state ->
            if (state !is InstallationConfigurationState.State.Error) {
                // Outside the Error state the list is empty, even if some devices are flagged as
                // failed.
                listOf()
            } else {
                // A header gets an entry only once a device is added for it, so sections with no
                // devices never show.
                val listItemsByType =
                    mutableMapOf<InstallationFailedListItemHeaderViewModel, MutableList<InstallationFailedListItemDeviceViewModel>>()
                devices.forEach {
                    addDevice(it, listItemsByType)
                }

                // Single-device groups need no sorting; larger groups are sorted in place by
                // modelName.
                listItemsByType.values.filter { it.size > 1 }
                    .forEach {
                        it.sortBy { deviceViewModel ->  deviceViewModel.device.modelName }
                    }

                // Headers end up ordered as cameras, other devices, recorders
                val comparator =
                    compareBy<InstallationFailedListItemHeaderViewModel> {
                        // Booleans sort false before true, so recorders (true on the first key) go
                        // last, other devices (false, true) come next to last, and cameras (false,
                        // false, true) come first. The keys must stay distinct, because
                        // toSortedMap keeps only one of any keys the comparator finds equal.
                        it.titleStringResource == recordersTitleResource
                    }.thenBy {
                        it.titleStringResource == otherDevicesTitleResource
                    }.thenBy {
                        it.titleStringResource == cameraTitleResource
                    }

                val sortedListItems = mutableListOf<InstallationFailedListItemViewModel>()
                listItemsByType.toSortedMap(comparator).forEach {
                    // Each header goes directly before its devices; for example, cameras A and B
                    // give [camera header, A, B].
                    sortedListItems.addAll(listOf(it.key) + it.value)
                }

                sortedListItems
            }
        }

    init {
        // Set before any data arrives, so RecyclerView can match rows by getItemId across full
        // data set changes.
        setHasStableIds(true)

        val coroutineScope = lifecycleOwner.lifecycle.coroutineScope
        // Collection ends when the owner's lifecycle is destroyed; conflate skips intermediate
        // lists if the collector falls behind, so only the latest one is applied.
        coroutineScope.launch {
            listItemsFlow
                .conflate()
                .collect { listItems ->
                    this@InstallingDevicesFailedListAdapter.listItems = listItems
                    notifyDataSetChanged()
                }
        }
    }

    /**
     * Puts a device under one header. isRecorder is checked before isSpeaker, and any other device
     * counts as a camera.
     */
    private fun addDevice(
        device: ConfigurationDevice,
        listItemsByType: MutableMap<InstallationFailedListItemHeaderViewModel, MutableList<InstallationFailedListItemDeviceViewModel>>
    ) {
        val listItemDeviceViewModel = InstallationFailedListItemDeviceViewModel(device)

        val header = when {
            listItemDeviceViewModel.device.isRecorder -> recorderHeaderViewModel
            listItemDeviceViewModel.device.isSpeaker -> speakerHeaderViewModel
            else -> cameraHeaderViewModel
        }

        val deviceList = listItemsByType.getOrPut(header) { mutableListOf() }
        deviceList += listItemDeviceViewModel
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal from getItemViewType, so fromInt must map it back to the same
        // constant.
        val listItemType = InstallationListItemType.fromInt(viewType)
        return when (listItemType) {
            InstallationListItemType.DEVICE -> {
                val binding = DataBindingUtil.inflate<InstallationFailedDevicesDeviceRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.installation_failed_devices_device_row,
                    parent,
                    false
                )

                return DeviceItemViewHolder(binding)
            }

            InstallationListItemType.HEADER -> {
                val binding = DataBindingUtil.inflate<DevicesHeaderRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.devices_header_row,
                    parent,
                    false
                )
                HeaderItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder was created for this position's view type, so the casts below hold as long as
        // each item's type matches its class.
        val item = listItems[position]

        when (item.type) {
            InstallationListItemType.DEVICE -> {
                val deviceItemViewHolder = holder as DeviceItemViewHolder
                val binding = deviceItemViewHolder.binding
                binding.viewModel = item as InstallationFailedListItemDeviceViewModel
            }

            InstallationListItemType.HEADER -> {
                val headerItemViewHolder = holder as HeaderItemViewHolder
                val headerTitle: TextView = headerItemViewHolder.binding.title
                // A header row binds only its title resource; no view model is set on its binding.
                headerTitle.setText((item as InstallationFailedListItemHeaderViewModel).titleStringResource)
            }
        }
    }

    /**
     * This reads the current listItems, like getItemViewType and getItemCount, so all three change
     * together on each notifyDataSetChanged.
     */
    override fun getItemId(position: Int) = stableIdMap.getIdForString(listItems[position].uniqueId)

    override fun getItemViewType(position: Int) = listItems[position].type.ordinal

    override fun getItemCount() = listItems.size

    class HeaderItemViewHolder(val binding: DevicesHeaderRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DeviceItemViewHolder(val binding: InstallationFailedDevicesDeviceRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * These resource ids also identify the headers, because the comparator compares against them.
     */
    private companion object {
        @StringRes
        val cameraTitleResource = R.string.devices_tab_header_title_cameras
        @StringRes
        val otherDevicesTitleResource = R.string.devices_tab_header_title_other_devices
        @StringRes
        val recordersTitleResource = R.string.devices_tab_header_title_recorders
    }
}
