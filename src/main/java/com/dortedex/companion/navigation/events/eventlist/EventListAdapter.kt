package com.dortedex.companion.navigation.events.eventlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.databinding.EventsRowBinding
import com.dortedex.companion.events.Event
import com.dortedex.companion.utilities.SiteDeviceProvider
import com.dortedex.companion.utilities.StringToIdMapping

class EventListAdapter internal constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListItemClickHandler: EventListItemClickHandler,
    private val siteDeviceProvider: SiteDeviceProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * `setHasStableIds(true)` in the [init] block leads to the maintenance of a
     * mapping between unique string identifiers and unique long identifiers.
     * This mapping is necessary so that the same long identifier can be
     * supplied for a given unique string identifier over time.
     * The stable identifier mapping is handled by [stableIdMap].
     *
     * An example of a stable ID mapping functions as follows:
     * "event1" -> 1249
     * "event2" -> 847
     * "event3" -> 383
     * "event1" -> 1249
     */
    private val stableIdMap = StringToIdMapping()

    /**
     * Callback for [eventsSortedList]. These are all the callbacks necessary to allow the
     * [eventsSortedList] to work properly.
     */
    private val sortedListAdapterCallback =
        object : SortedListAdapterCallback<Event>(this) {

            // Arguments are reversed for newest-first order: an event at 10:05 sorts above one at
            // 10:00.
            override fun compare(event1: Event, event2: Event): Int = event2.date.compareTo(event1.date)

            // Identity is eventId, so a re-added event with the same id updates its row rather
            // than appearing twice.
            override fun areItemsTheSame(item1: Event, item2: Event): Boolean = item1.eventId == item2.eventId

            // Equal contents let SortedList skip the change notification for that row.
            override fun areContentsTheSame(oldItem: Event, newItem: Event): Boolean = oldItem == newItem

            // Rows are bound with their neighbours' timestamps, so the row at position is marked
            // changed as well as the inserted range.
            override fun onInserted(position: Int, count: Int) {
                notifyItemChanged(position)
                notifyItemRangeInserted(position, count)
            }

            // Same neighbour dependency as onInserted.
            override fun onChanged(position: Int, count: Int) {
                notifyItemChanged(position)
                notifyItemRangeChanged(position, count)
            }
        }

    /**
     * Ordered data structure. This keeps track of the events that will get inserted/replaced
     * when [replaceItems] runs.
     */
    private val eventsSortedList: SortedList<Event> = SortedList(
        Event::class.java,
        sortedListAdapterCallback
    )

    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val eventBinding =
            EventsRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val eventItemViewHolder = EventItemViewHolder(eventBinding, eventListItemClickHandler)
        // Sets the lifecycle owner to the ViewHolder's binding.
        // Note: If this isn't set, the LiveData bindings from the binding during `onBindViewHolder`
        // won't be attached.
        eventItemViewHolder.binding.lifecycleOwner = lifecycleOwner
        return eventItemViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemToBind = eventsSortedList[position]
        // The first row has no previous event and the last row has no next event; both pass null.
        val previousEvent = if (position == 0) null else eventsSortedList[position - 1]
        val nextEvent = if (position == (eventsSortedList.size() - 1)) null else eventsSortedList[position + 1]

        val device = siteDeviceProvider.getDevice(itemToBind.deviceId, itemToBind.videoSourceIndex)
        (holder as EventItemViewHolder).bind(
            device,
            itemToBind,
            previousEvent, // The list is sorted newest first, so the item above is the later event
            nextEvent
        )
    }

    override fun getItemCount(): Int = eventsSortedList.size()

    /**
     * The same eventId always maps to the same Long, which setHasStableIds(true) requires.
     */
    override fun getItemId(position: Int): Long = stableIdMap.getIdForString(eventsSortedList[position].eventId)

    /**
     * Adds the [events] to [eventsSortedList], updating items that are already present.
     * Note: this also triggers the sorting of [eventsSortedList].
     */
    fun replaceItems(events: List<Event>) = eventsSortedList.addAll(events)

    /**
     * ViewHolder for the various [Event]s.
     */
    class EventItemViewHolder(
        val binding: EventsRowBinding,
        private val eventListItemClickHandler: EventListItemClickHandler
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.setClickListener {
                // Clicks before bind finds no event and does nothing; the device value may still
                // be null.
                binding.event?.let { event ->
                    eventListItemClickHandler.eventClicked(
                        event, binding.viewModel?.device?.value, binding.root.context
                    )
                }
            }
        }

        fun bind(
            device: LiveData<CompanionDevice?>,
            eventToBind: Event,
            nextEvent: Event?,
            previousEvent: Event?
        ) {
            with(binding) {
                viewModel = EventListEventItemViewModel(
                    eventToBind,
                    nextEvent?.timestamp,
                    previousEvent?.timestamp,
                    device
                )
                event = eventToBind
                executePendingBindings()
            }
        }
    }
}
