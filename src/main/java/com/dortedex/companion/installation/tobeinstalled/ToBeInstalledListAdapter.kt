/*
 * Builds a grouped list of devices awaiting installation, plus the site name, and shows it in a
 * RecyclerView as header rows, each followed by its content rows. At construction, setDevices puts
 * each device under a recorders, speakers or cameras header and adds a site-name section. It then
 * sorts the rows within each section, orders the sections and submits the flat list to an
 * AsyncListDiffer. Every adapter callback reads differ.currentList, so counts, view types, stable
 * IDs and bound data all come from the list the differ last applied.
 */
package com.dortedex.companion.installation.tobeinstalled

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.databinding.DevicesHeaderRowBinding
import com.dortedex.companion.databinding.ToBeInstalledContentRowBinding
import com.dortedex.companion.installation.onboarding.OnboardingDevice
import com.dortedex.companion.utilities.StringToIdMapping

class ToBeInstalledListAdapter(
    private val devicesToInstall: List<OnboardingDevice>,
    private val siteName: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class HeaderItemViewHolder(val binding: DevicesHeaderRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    class DeviceItemViewHolder(val binding: ToBeInstalledContentRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Every row implements this interface. The type picks the layout, and uniqueId serves both as
     * the diff identity and as the key for the stable item ID.
     */
    interface ToBeInstalledListItemViewModel {
        val type: ListItemType
        val uniqueId: String
    }

    enum class ListItemType {
        HEADER,
        CONTENT;

        companion object {
            /**
             * Reverses getItemViewType, which returns the ordinal. A value with no matching
             * ordinal makes first() throw NoSuchElementException.
             */
            fun fromInt(value: Int) = ListItemType.values().first { it.ordinal == value }
        }
    }

    private val differCallback = object : DiffUtil.ItemCallback<ToBeInstalledListItemViewModel>() {
        override fun areItemsTheSame(
            oldDevice: ToBeInstalledListItemViewModel,
            newDevice: ToBeInstalledListItemViewModel
        ) = oldDevice.uniqueId == newDevice.uniqueId

        // Rows of different types always differ. Two content rows match only when both model and
        // title are equal, and two headers of the same type always count as unchanged.
        override fun areContentsTheSame(
            oldDevice: ToBeInstalledListItemViewModel,
            newDevice: ToBeInstalledListItemViewModel
        ): Boolean {

            if (oldDevice.type != newDevice.type) {
                return false
            }

            if (newDevice.type == ListItemType.CONTENT) {
                // These casts hold because setDevices only builds content rows as
                // ToBeInstalledListItemContentViewModel.
                newDevice as ToBeInstalledListItemContentViewModel
                oldDevice as ToBeInstalledListItemContentViewModel
                if (oldDevice.model != newDevice.model) {
                    return false
                }

                if (oldDevice.title != newDevice.title) {
                    return false
                }
            }

            return true
        }
    }
    private val differ = AsyncListDiffer<ToBeInstalledListItemViewModel>(this, differCallback)
    private val stableIdMap = StringToIdMapping()

    // preconfigured header view models
    private val speakersHeaderViewModel =
        ToBeInstalledListItemHeaderViewModel(ToBeInstalledListItemHeaderViewModel.TitleRes.SPEAKERS)

    /**
     * One shared instance per device group lets getOrPut in addDevice find the same bucket for
     * every device of that group.
     */
    private val cameraHeaderViewModel =
        ToBeInstalledListItemHeaderViewModel(ToBeInstalledListItemHeaderViewModel.TitleRes.CAMERAS)

    private val recordersHeaderViewModel =
        ToBeInstalledListItemHeaderViewModel(ToBeInstalledListItemHeaderViewModel.TitleRes.RECORDERS)

    /**
     * Kotlin runs initializers in declaration order, so differ, stableIdMap and the header view
     * models already exist when setDevices runs here. Moving this block above them would run
     * setDevices against uninitialized fields.
     */
    init {
        setHasStableIds(true)
        setDevices(devicesToInstall)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val type = ListItemType.fromInt(viewType)
        return when (type) {
            ListItemType.HEADER -> {
                val binding: DevicesHeaderRowBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.devices_header_row,
                    parent,
                    false
                )

                HeaderItemViewHolder(binding)
            }
            ListItemType.CONTENT -> {
                val binding: ToBeInstalledContentRowBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.to_be_installed_content_row,
                    parent,
                    false
                )

                DeviceItemViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = differ.currentList[position]
        when (data.type) {
            ListItemType.HEADER -> {
                data.let { model ->
                    (model as ToBeInstalledListItemHeaderViewModel).let {
                        // The title is resolved through the application context, not through the
                        // parent view's context.
                        val res = CompanionApplication.context.getString(it.titleStringResource.id)
                        (holder as HeaderItemViewHolder).binding.title.text = res
                    }
                }
            }
            ListItemType.CONTENT -> {
                data.let { model ->
                    (holder as DeviceItemViewHolder).binding.apply {
                        // The whole view model is handed to the data-binding layout, which reads
                        // the fields it shows.
                        viewModel = model as ToBeInstalledListItemContentViewModel
                    }
                }
            }
        }
    }

    override fun getItemId(position: Int): Long {
        // Each item ID comes from the row's uniqueId through stableIdMap, which is the same key
        // that areItemsTheSame compares.
        return stableIdMap.getIdForString(differ.currentList[position].uniqueId)
    }

    override fun getItemViewType(position: Int): Int =
        differ.currentList[position].type.ordinal

    override fun getItemCount(): Int = differ.currentList.size

    private fun setDevices(devices: Collection<OnboardingDevice>) {
        val listItemsByType = mutableMapOf<ToBeInstalledListItemHeaderViewModel, ArrayList<ToBeInstalledListItemContentViewModel>>()
        for (device in devices) {
            addDevice(device, listItemsByType)
        }

        addSiteDetails(siteName, listItemsByType)

        // Sections with a single row, such as the site-name section, are not sorted. sortBy places
        // rows with a null device or rawName ahead of named rows.
        for ((_, listItems) in listItemsByType) {
            if (listItems.size > 1) {
                listItems.sortBy { it.device?.discoveredName?.rawName }
            }
        }

        // site details first, then cameras, recorders and speakers
        val comparator =
            compareBy<ToBeInstalledListItemHeaderViewModel> { it.titleStringResource == ToBeInstalledListItemHeaderViewModel.TitleRes.SPEAKERS }
                .thenBy { it.titleStringResource == ToBeInstalledListItemHeaderViewModel.TitleRes.RECORDERS }
                .thenBy { it.titleStringResource == ToBeInstalledListItemHeaderViewModel.TitleRes.CAMERAS }
                .thenBy { it.titleStringResource == ToBeInstalledListItemHeaderViewModel.TitleRes.SITE_NAME }

        val groupedList = mutableListOf<ToBeInstalledListItemViewModel>()

        // The comparator compares Boolean flags, and false sorts before true. As (speakers,
        // recorders, cameras, site) tuples, site is (F,F,F,T), cameras (F,F,T,F), recorders
        // (F,T,F,F) and speakers (T,F,F,F), which gives that order. The sorted map treats keys
        // that compare equal as one key, so each section needs a distinct title.
        listItemsByType.toSortedMap(comparator).forEach { (key, value) ->
            groupedList.add(key)
            groupedList.addAll(value)
        }

        // AsyncListDiffer applies the list, updates currentList and notifies this adapter of the
        // changes.
        differ.submitList(groupedList)
    }

    private fun addDevice(
        device: OnboardingDevice,
        listItemsByType: MutableMap<ToBeInstalledListItemHeaderViewModel, ArrayList<ToBeInstalledListItemContentViewModel>>
    ) {
        val itemViewModel = ToBeInstalledListItemContentViewModel(device = device)

        // The recorder flag is checked before the speaker flag, so a device flagged as both goes
        // under recorders. Any device flagged as neither goes under cameras.
        val headerViewModel =
            if (itemViewModel.device?.isRecorder == true) {
                recordersHeaderViewModel
            } else if (itemViewModel.device?.isSpeaker == true) {
                speakersHeaderViewModel
            } else {
                cameraHeaderViewModel
            }

        val headerListItems = listItemsByType.getOrPut(headerViewModel) { ArrayList() }
        headerListItems.add(itemViewModel)
    }

    private fun addSiteDetails(
        siteName: String,
        listItemsByType: MutableMap<ToBeInstalledListItemHeaderViewModel, ArrayList<ToBeInstalledListItemContentViewModel>>
    ) {
        // The site row carries only text and no device, so its sort key would be null.
        val itemViewModel = ToBeInstalledListItemContentViewModel(text = siteName)

        // A new header instance is made on each call. setDevices calls this method once, so the
        // map gets exactly one site section.
        val headerViewModel =
            ToBeInstalledListItemHeaderViewModel(ToBeInstalledListItemHeaderViewModel.TitleRes.SITE_NAME)

        val headerListItems = listItemsByType.getOrPut(headerViewModel) { ArrayList() }
        headerListItems.add(itemViewModel)
    }
}
