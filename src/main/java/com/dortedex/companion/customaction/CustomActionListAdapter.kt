/*
 * Shows custom action items in a RecyclerView. Each new list is sorted by name and handed to an
 * AsyncListDiffer, which computes the changes against the current list and updates the adapter.
 * Item ids are mapped to Long values so the adapter can report stable ids. Each bound holder also
 * runs a coroutine in the owner's lifecycle scope that plays the view model's fade animations on
 * its status icon.
 */
package com.dortedex.companion.customaction

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.companion.R
import com.dortedex.companion.databinding.DialogCustomActionListItemBinding
import com.dortedex.companion.utilities.StringToIdMapping
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CustomActionListAdapter(private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<CustomActionListAdapter.ViewHolder>() {

    private val stableIdMap = StringToIdMapping()

    inner class ViewHolder(val binding: DialogCustomActionListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Holds the fade collector for this holder's current binding, so that onBindViewHolder can
        // cancel it before starting a new one.
        var fadeJob: Job? = null
        init {
            binding.executePendingBindings()
        }
    }

    private val differCallback = object : DiffUtil.ItemCallback<CustomActionListItemViewModel>() {
        override fun areItemsTheSame(oldActionListItem: CustomActionListItemViewModel, newActionListItem: CustomActionListItemViewModel): Boolean {
            // Items count as the same row when their ids match, so the differ can detect moves and
            // removals by id.
            return oldActionListItem.id == newActionListItem.id
        }
        override fun areContentsTheSame(
            oldActionListItem: CustomActionListItemViewModel,
            newActionListItem: CustomActionListItemViewModel
        ): Boolean {
            // Only the name is compared, so a change in any other field of an item with the same
            // id does not rebind that row.
            return oldActionListItem.name == newActionListItem.name
        }
    }

    private val differ = AsyncListDiffer(this, differCallback)

    init {
        setHasStableIds(true)
    }

    /**
     * The item's id is turned into a string and mapped to a Long, so an item keeps the same id
     * however its position changes.
     */
    override fun getItemId(position: Int): Long =
        stableIdMap.getIdForString(differ.currentList[position].id.toString())

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
          val binding: DialogCustomActionListItemBinding = DataBindingUtil.inflate(
              LayoutInflater.from(parent.context),
              R.layout.dialog_custom_action_list_item,
              parent,
              false
          )
        return ViewHolder(binding)
    }

    override fun getItemCount() = differ.currentList.size

    override fun onBindViewHolder(holder: CustomActionListAdapter.ViewHolder, position: Int) {
        val viewModel = differ.currentList[position];
        holder.binding.viewModel = viewModel;
        // The collection runs in the owner's lifecycle scope and lasts until that scope ends
        // or this holder is rebound.
        holder.fadeJob?.cancel()
        holder.fadeJob = lifecycleOwner.lifecycleScope.launch {
            viewModel.fade.collect {
                holder.binding.statusIcon.startAnimation(it.animation)
            }
        }
    }

    fun replaceCustomActionList(customActions: List<CustomActionListItemViewModel>) {
        // The order comes only from the name, so a list named "b", "a" is shown as "a", "b".
        val sortedList = customActions.sortedBy { it.name }
        differ.submitList(sortedList)
    }
}
