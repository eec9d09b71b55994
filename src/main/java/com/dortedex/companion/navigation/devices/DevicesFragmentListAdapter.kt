/*
 * Turns a live list of companion devices into a RecyclerView list of header rows and device rows.
 * The mapped LiveData sorts devices into camera, recorder and other groups, orders the groups and
 * sorts each group's devices by name, then passes the flat list to an AsyncListDiffer whenever the
 * lifecycle owner delivers an update. Every adapter query (count, id, view type, binding) reads
 * the differ's current list, so positions always match the last list the differ applied. Rows are
 * inflated with data binding and share the adapter's lifecycle owner, and each device row gets the
 * click listener through its binding.
 */
package com.dortedex.companion.navigation.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.DevicesDeviceRowBinding
import com.dortedex.companion.databinding.DevicesHeaderRowBinding
import com.dortedex.lib.log.AxisLog

class DevicesFragmentListAdapter(
    adapterItems: LiveData<List<CompanionDevice>>,
    private val lifecycleOwner: LifecycleOwner,
    private val devicesListItemClickListener: DevicesListItemClickListener,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val cameraTitleResource = R.string.devices_tab_header_title_cameras
        val recordersTitleResource = R.string.devices_tab_header_title_recorders
        val otherDevicesTitleResource = R.string.devices_tab_header_title_other_devices
    }

    interface DevicesListItemViewModel {
        val type: DevicesListItemType
        val uniqueId: Long
    }

    /**
     * The value is what getItemViewType reports, and onCreateViewHolder turns it back into a
     * constant through fromInt.
     */
    enum class DevicesListItemType(val value: Int) {
        HEADER(0),
        DEVICE(1);

        companion object {
            /**
             * first throws if no constant matches, for example the -1 that getItemViewType returns
             * for a position outside the list.
             */
            fun fromInt(value: Int) = values().first { it.value == value }
        }
    }

    private val differCallback = object : DiffUtil.ItemCallback<DevicesListItemViewModel>() {
        override fun areItemsTheSame(oldDeviceListItem: DevicesListItemViewModel, newDeviceListItem: DevicesListItemViewModel): Boolean {
            // Header and device items are matched by the same uniqueId field.
            return oldDeviceListItem.uniqueId == newDeviceListItem.uniqueId
        }

        // Only two device items compare their name and firmware version. Any other pair, including
        // two headers, counts as unchanged, so a header row is never rebound because of a content
        // change.
        override fun areContentsTheSame(oldDeviceListItem: DevicesListItemViewModel, newDeviceListItem: DevicesListItemViewModel): Boolean {
            if (oldDeviceListItem.type == DevicesListItemType.DEVICE && newDeviceListItem.type == DevicesListItemType.DEVICE) {
                // These casts depend on every DEVICE item being a DevicesListItemDeviceViewModel.
                oldDeviceListItem as DevicesListItemDeviceViewModel
                newDeviceListItem as DevicesListItemDeviceViewModel

                if (oldDeviceListItem.device.deviceName != newDeviceListItem.device.deviceName) return false
                if (oldDeviceListItem.device.firmwareVersion != newDeviceListItem.device.firmwareVersion) return false
            }

            return true
        }
    }

    /**
     * A device with a video source counts as a camera even if it is also a recorder. A group with
     * no devices gets no header. The comparator sorts false before true. Cameras give (false,
     * false, true), recorders (false, true, false) and others (true, …). This orders the groups as
     * cameras, then recorders, then other devices.
     */
    private val listItems: LiveData<List<DevicesListItemViewModel>> = adapterItems.map { updatedlistItems ->
        val allDevices = updatedlistItems.map { DevicesItemViewModelProvider.getViewModel(it) }

        val cameraHeader = DevicesListItemHeaderViewModel(cameraTitleResource)
        val recordersHeader = DevicesListItemHeaderViewModel(recordersTitleResource)
        val otherDevicesHeader = DevicesListItemHeaderViewModel(otherDevicesTitleResource)
        allDevices
            .groupByTo(HashMap()) { if (it.device.hasVideoSource()) {
                cameraHeader
            } else if (it.device.isRecorder()) {
                recordersHeader
            } else {
                otherDevicesHeader
            }}
            .toSortedMap(
                compareBy<DevicesListItemHeaderViewModel>{ it.titleStringResource == otherDevicesTitleResource }
                    .thenBy{ it.titleStringResource == recordersTitleResource }
                    .thenBy{ it.titleStringResource == cameraTitleResource }
            )
            .entries
            .flatMap { (header, items) ->
                listOf(header) + items.sortedBy { it.device.deviceName }
            }
    }

    /**
     * The differ computes the diff off the main thread and dispatches the resulting inserts, moves
     * and changes to this adapter.
     */
    private val differ = AsyncListDiffer(this, differCallback)

    init {
        // Updates arrive only while the owner is at least started. Each update logs every row,
        // using the application context to look up header titles.
        listItems.observe(lifecycleOwner) {
            AxisLog.d("Device list did change: \n${it.joinToString(separator = "\n") {
                when (it.type) {
                    DevicesListItemType.DEVICE -> {
                        val model = it as DevicesListItemDeviceViewModel
                        "DEVICE: (${model.device.sortOrder}, ${model.device.deviceName})"
                    }
                    DevicesListItemType.HEADER -> {
                        val model = it as DevicesListItemHeaderViewModel
                        "HEADER: ${CompanionApplication.context.getString(model.titleStringResource)}"
                    }
                }
            }}")
            // The differ replaces currentList only after its diff finishes, so adapter queries
            // keep seeing the previous list until then.
            differ.submitList(it)
        }

        // RecyclerView throws if stable ids are changed after observers are registered. Setting
        // them in init runs before the adapter can be attached.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        // A position outside the current list yields id 0.
        return differ.currentList.getOrNull(position)?.uniqueId ?: 0
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * A missing position yields -1.
     */
    override fun getItemViewType(position: Int): Int = differ.currentList.getOrNull(position)?.type?.value ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (DevicesListItemType.fromInt(viewType)) {
            // Header
            DevicesListItemType.HEADER -> {
                DataBindingUtil.inflate<DevicesHeaderRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.devices_header_row,
                    parent,
                    false
                ).apply {
                    // Gives LiveData expressions in the layout a lifecycle to observe.
                    this.lifecycleOwner = this@DevicesFragmentListAdapter.lifecycleOwner
                }.run(::HeaderItemViewHolder)
            }

            DevicesListItemType.DEVICE -> {
                DataBindingUtil.inflate<DevicesDeviceRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.devices_device_row,
                    parent,
                    false
                ).apply {
                    this.lifecycleOwner = this@DevicesFragmentListAdapter.lifecycleOwner
                }.run(::DeviceItemViewHolder)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = differ.currentList.getOrNull(position)

        when (listItem?.type) {
            // This happens only when the position falls outside the differ's current list.
            null -> { AxisLog.e("Got an unexpected item type null for position: $position") }

            // Bind header
            DevicesListItemType.HEADER -> {
                (holder as HeaderItemViewHolder).binding.title.setText((listItem as DevicesListItemHeaderViewModel).titleStringResource)
            }

            // Bind device
            DevicesListItemType.DEVICE -> {
                val deviceViewHolder = holder as DeviceItemViewHolder
                // Setting the view model and click handler marks the binding dirty, so the row
                // refreshes on the next frame.
                deviceViewHolder.binding.viewModel = listItem as DevicesListItemDeviceViewModel
                deviceViewHolder.binding.clickHandler = devicesListItemClickListener
            }
        }
    }

    class HeaderItemViewHolder(val binding: DevicesHeaderRowBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            // Runs any pending bindings right away, when the holder is created and before a row's
            // variables are set.
            binding.executePendingBindings()
        }
    }

    class DeviceItemViewHolder(val binding: DevicesDeviceRowBinding): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.executePendingBindings()
        }
    }

    /**
     * Each device row's binding receives this listener as its clickHandler.
     */
    interface DevicesListItemClickListener {
        fun onClicked(device: CompanionDevice)
    }
}
