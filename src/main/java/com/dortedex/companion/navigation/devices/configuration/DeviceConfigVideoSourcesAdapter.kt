/*
 * Lists a device's video sources in a RecyclerView. The rows come from a LiveData query on the
 * video source DAO, sorted by source index and mapped to DeviceConfigVideoSource rows. Each change
 * of that LiveData, while the lifecycle owner is active, redraws the whole list. Rows are
 * data-bound list item layouts that receive the supplied click listener, and row ids come from a
 * string-to-id mapping of source ids.
 */
package com.dortedex.companion.navigation.devices.configuration

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView

import com.dortedex.companion.R
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.devices.VideoSourceDataDao
import com.dortedex.companion.databinding.DeviceConfigVideoSourceListItemBinding
import com.dortedex.companion.utilities.StringToIdMapping

class DeviceConfigVideoSourcesAdapter(lifecycleOwner: LifecycleOwner,
                                               deviceId: String,
                                               videoSourceDataDao: VideoSourceDataDao = CompanionDatabase.getInstance().videoSourceDataDao(),
                                               private val clickHandler: VideoSourcesListItemClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sorting by videoSource puts rows in source index order, so indexes 2, 0, 1 display as 0, 1,
     * 2. The value is null until the first query result arrives.
     */
    private val listItems: LiveData<List<DeviceConfigVideoSource>> = videoSourceDataDao.getVideoSourcesForDevice(deviceId).map { videoSources ->
        videoSources
            .sortedBy { it.videoSource }
            .map { DeviceConfigVideoSource(it.id, it.videoSource, it.name) }
    }

    private val stableIdMap = StringToIdMapping()

    init {
        // Any emission rebinds every row, and the Observer ignores the list because binding and
        // the count read listItems.value directly.
        listItems.observe(lifecycleOwner, Observer { notifyDataSetChanged() })
        // Row ids are keyed by the source id, not by the source name.
        setHasStableIds(true)
    }

    interface VideoSourcesListItemClickListener {
        fun onClicked(source: DeviceConfigVideoSource)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: DeviceConfigVideoSourceListItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.device_config_video_source_list_item,
                parent,
                false
        )

        return VideoSourceItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        listItems.value?.let { videoSources ->
            (holder as VideoSourceItemViewHolder).binding.apply {
                viewModel = videoSources[position]
                // Only the last row hides its divider, so with three sources rows 0 and 1 show it.
                divider.isVisible = position != videoSources.size - 1
                clickHandler = this@DeviceConfigVideoSourcesAdapter.clickHandler
            }
        }
    }

    override fun getItemCount(): Int = listItems.value?.size ?: 0

    override fun getItemId(position: Int): Long {
        // A position out of range, or a list not yet loaded, gives id 0.
        return listItems.value?.getOrNull(position)?.let { stableIdMap.getIdForString(it.id) } ?: 0L
    }

    class VideoSourceItemViewHolder(val binding: DeviceConfigVideoSourceListItemBinding):
            RecyclerView.ViewHolder(binding.root) {

        init {
            binding.executePendingBindings()
        }
    }
}
