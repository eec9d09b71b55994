/*
 * Shows companion devices as data-bound rows, one SpeakerListItemViewModel per device, and reports
 * row taps to an optional listener. The adapter owns the view models and the selected device id.
 * replaceSpeakers rebuilds the models, reapplies that id and redraws every row, while
 * setSelectedSpeaker only updates the isSelected flags on the existing models. Item ids stay
 * stable across replacements because each comes from its model's string id.
 */
package com.dortedex.companion.video.live.speaker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.DialogSpeakersListItemBinding
import com.dortedex.companion.utilities.StringToIdMapping

class SpeakersListAdapter @JvmOverloads constructor(
    speakersList: List<CompanionDevice> = emptyList(),
    private val speakerSelectedListener: SpeakerSelectedListener? = null
) : RecyclerView.Adapter<SpeakersListAdapter.ViewHolder>() {

    /**
     * Turns each view model's string id into the Long id that getItemId must return.
     */
    private val stableIdMap = StringToIdMapping()

    /**
     * Held apart from the view models so the selection survives replaceSpeakers, which discards
     * and recreates them.
     */
    private var selectedSpeakerId: String? = null

    private val viewModels = ArrayList<SpeakerListItemViewModel>()

    init {
        // RecyclerView rejects this call once an observer is registered, so it is made in the
        // constructor.
        setHasStableIds(true)
        replaceViewModelsFromSpeakers(speakersList)
    }

    override fun getItemId(position: Int): Long {
        return stableIdMap.getIdForString(viewModels[position].id)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<DialogSpeakersListItemBinding>(LayoutInflater.from(parent.context),
                R.layout.dialog_speakers_list_item, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewModel = viewModels[position]

        holder.binding.viewModel = viewModel

        // With no listener, rows get no click handler at all.
        speakerSelectedListener?.let { speakerSelectedListener ->
            holder.itemView.setOnClickListener {
                speakerSelectedListener.onSpeakerSelected(viewModel.device)
            }
        }
    }

    override fun getItemCount() = viewModels.size

    fun replaceSpeakers(speakersList: List<CompanionDevice>) {
        replaceViewModelsFromSpeakers(speakersList)
        // Runs after the rebuild so the new models, not the discarded ones, carry the selection.
        updateViewModelsForSelectedSpeaker()
        notifyDataSetChanged()
    }

    fun setSelectedSpeaker(device: CompanionDevice) {
        selectedSpeakerId = device.id
        updateViewModelsForSelectedSpeaker()
    }

    private fun updateViewModelsForSelectedSpeaker() {
        viewModels.forEach {
            // A null selected id, or one that matches no device, leaves every row unselected.
            it.isSelected = (it.id == selectedSpeakerId)
        }
    }

    private fun replaceViewModelsFromSpeakers(speakersList: List<CompanionDevice>) {
        viewModels.clear()
        speakersList.forEach { viewModels.add(SpeakerListItemViewModel(it)) }
    }

    interface SpeakerSelectedListener {
        fun onSpeakerSelected(device: CompanionDevice)
    }

    inner class ViewHolder(val binding: DialogSpeakersListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.executePendingBindings()
        }
    }

}
