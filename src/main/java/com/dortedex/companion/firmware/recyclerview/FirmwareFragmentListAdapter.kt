/*
 * Turns a live list of firmware upgrade models into a sectioned RecyclerView list of available,
 * ongoing and completed upgrades, each section preceded by a header only when it has rows. A
 * MediatorLiveData rebuilds the flat list of item view models on each source emission, and its
 * observer on the lifecycle owner triggers a full refresh. The adapter overrides read that same
 * list by position, taking the item's type as the view type and its uniqueId as the stable id.
 * Up-to-date devices appear only if their id was in the previous list, so a device shows as
 * completed only after an earlier emission listed it.
 */
package com.dortedex.companion.firmware.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.databinding.FirmwareDeviceRowBinding
import com.dortedex.companion.databinding.FirmwareHeaderRowBinding
import com.dortedex.companion.firmware.DeviceFirmwareStatus
import com.dortedex.companion.firmware.FirmwareUpgradeModel
import com.dortedex.lib.log.AxisLog

class FirmwareFragmentListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    firmwareUpgradeModels: LiveData<List<FirmwareUpgradeModel>>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the flat header-and-row list; its previous value is read during each rebuild, so it
     * also records which ids were already shown.
     */
    private val viewModels: MediatorLiveData<List<FirmwareListItemViewModel>> = MediatorLiveData()

    init {
        // MediatorLiveData observes its sources only while it is active, which the observe call at
        // the end of this init block provides while the lifecycle owner is started.
        viewModels.addSource(firmwareUpgradeModels) { models ->
            val modelsWithoutInaccessibleDevices = models.filter {
                // The when covers every status: a device that could be upgraded but is
                // disconnected is dropped, while ongoing and up-to-date devices are kept whether
                // connected or not.
                when (it.firmwareStatus.firmwareStatus) {
                    DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE -> it.device.isConnected()
                    DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT,
                    DeviceFirmwareStatus.StatusEnum.UPTODATE -> true
                }
            }
            modelsWithoutInaccessibleDevices.log()
            val availableUpgrades =
                modelsWithoutInaccessibleDevices.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE }
                    .convertToViewModels()
            val ongoingUpgrades =
                modelsWithoutInaccessibleDevices.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT }
                    .convertToViewModels()
            // Read before the new value is assigned below. On the first emission value is null, so
            // no up-to-date device is shown. Example: a row with id 7 is ongoing, then turns
            // up-to-date; 7 is in this list, so it moves to the completed section and stays there
            // on later emissions.
            val completedUpgradesIds = viewModels.value?.map { it.uniqueId } ?: emptyList()
            // Only up-to-date devices that were already listed are shown as completed
            val upToDateDevices =
                modelsWithoutInaccessibleDevices.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.UPTODATE }
                    .convertToViewModels()
                    .filter { completedUpgradesIds.contains(it.uniqueId) }

            // An empty section yields neither a header nor rows.
            val availableUpgradesHeader =
                if (availableUpgrades.isEmpty()) emptyList() else listOf(
                    FirmwareListItemHeaderViewModel(
                        R.string.firmware_upgrade_available_upgrades_title
                    )
                )
            val ongoingUpgradesHeader =
                if (ongoingUpgrades.isEmpty()) emptyList() else listOf(
                    FirmwareListItemHeaderViewModel(
                        R.string.firmware_upgrade_ongoing_title
                    )
                )
            val upToDateDevicesHeader =
                if (upToDateDevices.isEmpty()) emptyList() else listOf(
                    FirmwareListItemHeaderViewModel(
                        R.string.firmware_upgrade_complete_title
                    )
                )
            // Assigning here notifies the observer registered below; sections keep the order
            // available, ongoing, completed.
            viewModels.value =
                availableUpgradesHeader + availableUpgrades + ongoingUpgradesHeader + ongoingUpgrades + upToDateDevicesHeader + upToDateDevices
        }
        // RecyclerView expects each uniqueId in the list to be distinct for stable ids to map rows
        // to holders correctly.
        this.setHasStableIds(true)
        // Every new list redraws everything, since no diff is computed.
        viewModels.observe(lifecycleOwner) { this.notifyDataSetChanged() }
    }

    /**
     * Empty before the first rebuild, so the item count stays zero until then.
     */
    private fun getListItems() = viewModels.value ?: emptyList()

    class FirmwareItemViewHolder(val binding: FirmwareDeviceRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.executePendingBindings()
        }
    }

    class HeaderItemViewHolder(val binding: FirmwareHeaderRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.executePendingBindings()
        }
    }

    override fun getItemId(position: Int): Long {
        return getListItems()[position].uniqueId
    }

    override fun getItemCount(): Int {
        return getListItems().size
    }

    /**
     * Common shape of every row: type picks the layout and holder, uniqueId feeds getItemId.
     */
    interface FirmwareListItemViewModel {
        val type: FirmwareListItemType
        val uniqueId: Long
    }

    /**
     * value is the Int handed to RecyclerView by getItemViewType and turned back into a type in
     * onCreateViewHolder.
     */
    enum class FirmwareListItemType(val value: Int) {
        HEADER(0),
        DEVICE(1);

        companion object {
            fun fromInt(value: Int): FirmwareListItemType {
                // first throws NoSuchElementException for an Int that matches no entry.
                return values().first { it.value == value }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getListItems()[position].type.value
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Inflates with attachToRoot false because RecyclerView adds the row view itself.
        return when (FirmwareListItemType.fromInt(viewType)) {
            FirmwareListItemType.HEADER -> {
                val binding = DataBindingUtil.inflate<FirmwareHeaderRowBinding>(
                    LayoutInflater.from(parent.context), R.layout.firmware_header_row, parent, false
                )
                HeaderItemViewHolder(binding)
            }

            FirmwareListItemType.DEVICE -> {
                val binding = DataBindingUtil.inflate<FirmwareDeviceRowBinding>(
                    LayoutInflater.from(parent.context), R.layout.firmware_device_row, parent, false
                )
                FirmwareItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val itemViewModel = getListItems()[position]
        // The casts rely on the holder having been created for this same item's type; a header
        // item must be a FirmwareListItemHeaderViewModel and a device item a
        // FirmwareListItemFirmwareViewModel, or a ClassCastException follows.
        when (itemViewModel.type) {
            FirmwareListItemType.HEADER -> {
                val header = holder as HeaderItemViewHolder
                header.binding.title.setText((itemViewModel as FirmwareListItemHeaderViewModel).titleStringResource)
                // The lifecycle owner lets LiveData used in the layout's binding expressions
                // update the row.
                header.binding.lifecycleOwner = lifecycleOwner
            }

            FirmwareListItemType.DEVICE -> {
                val deviceHolder = holder as FirmwareItemViewHolder
                deviceHolder.binding.viewModel = itemViewModel as FirmwareListItemFirmwareViewModel
                deviceHolder.binding.lifecycleOwner = lifecycleOwner
            }
        }
    }
}

/**
 * Sorts devices with a video source first, then by device name, and wraps each in a view model.
 */
internal fun List<FirmwareUpgradeModel>.convertToViewModels(): List<FirmwareListItemFirmwareViewModel> {
    // Boolean keys sort false before true, so negating hasVideoSource puts devices with video
    // first, then names in string order; e.g. B without video, C with, A with gives A, C, B.
    return this.sortedWith(compareBy({ it.device.hasVideoSource().not() }, { it.device.deviceName }))
        .map { FirmwareListItemFirmwareViewModel(it) }
}

/**
 * Helper to debug log the current firmware list.
 */
@Suppress("HardCodedStringLiteral")
internal fun List<FirmwareUpgradeModel>.log() {
    // joinToString separates entries with commas, and a status with no devices prints as nothing
    // after its label.
    val upToDate = this.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.UPTODATE }
        .joinToString { "${it.device.deviceName}, current fw: ${it.device.firmwareVersion.asString}" }
    val ongoing = this.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.ONGOINGDEPLOYMENT }
        .joinToString { "${it.device.deviceName}, ${it.firmwareStatus.availableVersion.asString}" }
    val availableUpgrades = this.filter { it.firmwareStatus.firmwareStatus == DeviceFirmwareStatus.StatusEnum.CANDEPLOYFIRMWARE }
        .joinToString { "${it.device.deviceName}, current fw: ${it.device.firmwareVersion.asString}, available fw: ${it.firmwareStatus.availableVersion.asString}" }

    AxisLog.d(
        "Firmware list: \n" +
                "Up to date: $upToDate\n" +
                "Ongoing: $ongoing\n" +
                "Upgrades are available for: $availableUpgrades"
    )
}
