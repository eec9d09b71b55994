/*
 * Shows a provider's items in a RecyclerView, filtered by name and reorderable by drag. The
 * provider's StateFlow is combined with the filter text and fed into an AsyncListDiffer, whose
 * current list backs every count, id, view type and bind lookup. Stream cells receive colors,
 * playback controller, quick-retry flag and connection info when created. They are activated,
 * deactivated and deconfigured as they attach, detach and are recycled. Moves reorder the differ's
 * list directly and report the new order to rearrange listeners.
 */
package com.dortedex.lib.multiview

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dortedex.lib.multiview.playback.PlaybackController
import com.dortedex.lib.multiview.rearrange.RearrangeListener
import com.dortedex.lib.multiview.stream.ConnectionInfo
import com.dortedex.lib.multiview.stream.StreamView
import com.dortedex.lib.multiview.stream.StreamViewColors
import com.dortedex.lib.multiview.stream.StreamViewResource
import com.dortedex.lib.multiview.webpage.WebPageResource
import com.dortedex.lib.multiview.webpage.WebPageView
import com.dortedex.lib.ui.recyclerView.RearrangeCellCallback
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * When not null, onListFilteredCallback runs each time a filtered list has been committed to the
 * differ.
 */
class MultiviewAdapter(
    private val provider: MultiviewProvider,
    private val listener: MultiviewItemClickListener?,
    internal val onListFilteredCallback: Runnable?,
    viewLifecycleScope: CoroutineScope,
    res: Resources
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), RearrangeCellCallback.CellActionListener {

    // Constructor without a list-filtered callback.
    constructor(
        provider: MultiviewProvider,
        listener: MultiviewItemClickListener?,
        viewLifecycleScope: CoroutineScope,
        res: Resources
    ) : this(provider, listener, null, viewLifecycleScope, res)

    /**
     * These are read only when a stream holder is created, so the setters below affect new cells,
     * not ones already bound.
     */
    private var _connectionInfo: ConnectionInfo? = null
    private var _playbackController: PlaybackController? = null
    private var _useQuickRetry: Boolean = false
    /**
     * Duplicates are allowed here, and a duplicate is notified once per entry.
     */
    private val rearrangeListeners = mutableListOf<RearrangeListener>()

    /**
     * Diffs each submitted list off the main thread using the provider's item callback and
     * dispatches the resulting changes to this adapter.
     */
    internal val filteredItemsDiffer = AsyncListDiffer(this, provider.differListCallback)
    /**
     * Empty means no filtering; as a StateFlow, setting the same text again emits nothing.
     */
    private val _filter = MutableStateFlow("")
    /**
     * Emits whenever either the provider's list or the filter text changes, so a provider update
     * arriving while filtered is filtered again.
     */
    private val _viewItemResources = provider.viewItemResources.combine(_filter) { items, filter ->
        if (filter.isEmpty()) {
            items
        } else {
            // Case-insensitive substring match: the query "cam" keeps an item named "Front Camera"
            // because both sides are lowercased with the default locale.
            items.filter { item ->
                item.viewItemInfo.name.lowercase(Locale.getDefault()).contains(filter.lowercase(Locale.getDefault()))
            }
        }
    }

    private var streamViewColors: StreamViewColors =
        TypedValue().let {
            // Resolves the dimming resource into the TypedValue, whose float becomes the last
            // StreamViewColors argument.
            res.getValue(R.dimen.default_item_snapshot_dimming, it, true)
            StreamViewColors(
                res.getColor(R.color.item_background, null),
                res.getColor(R.color.item_error_icon, null),
                res.getColor(R.color.item_info_text, null),
                res.getColor(R.color.item_text, null),
                res.getColor(R.color.item_progress, null),
                res.getColor(R.color.background, null),
                it.float
            )
        }

    init {
        // Stable ids come from getItemId, so each item id must be unique within the list.
        setHasStableIds(true)

        // Collection lasts until viewLifecycleScope is cancelled. Every emission, including the
        // StateFlow's initial value, is submitted to the differ.
        viewLifecycleScope.launch {
            _viewItemResources.collect {
                filteredItemsDiffer.submitList(it, onListFilteredCallback)
            }
        }
    }

    fun setUseQuickRetry(useQuickRetry: Boolean) {
        _useQuickRetry = useQuickRetry
    }

    fun setConnectionInfo(connectionInfo: ConnectionInfo) {
        _connectionInfo = connectionInfo
    }

    fun setStreamColors(streamViewColors: StreamViewColors) {
        this.streamViewColors = streamViewColors
    }

    fun setPlaybackController(playbackController: PlaybackController) {
        this._playbackController = playbackController
    }

    interface MultiviewItemClickListener {
        /**
         * Called when [streamView] is clicked.
         * @param viewItemInfo The currently clicked view item.
         */
        fun onItemClicked(viewItemInfo: ViewItemInfo, streamView: StreamView?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return when (viewType) {
            // Types are matched by ViewItemType ordinal, so each item's Int type must equal one of
            // these ordinals, or creation throws.
            ViewItemType.STREAM.ordinal -> {
                val view = inflater.inflate(R.layout.stream, parent, false) as StreamView
                // The controller may be null.
                view.init(streamViewColors, false, _playbackController)
                view.setUseQuickRetry(_useQuickRetry)
                view.setConnectionInfo(_connectionInfo)
                StreamViewViewHolder(view, listener)
            }
            ViewItemType.WEB_PAGE.ordinal -> {
                val view = inflater.inflate(R.layout.webpage, parent, false) as WebPageView
                WebPageViewViewHolder(view, listener)
            }
            else -> throw IllegalArgumentException("Type not supported! " + viewType)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ViewItemType.STREAM.ordinal -> {
                // A holder whose class does not match its view type is left unbound instead of
                // failing.
                val sHolder = (holder as? StreamViewViewHolder) ?: return
                sHolder.configure(filteredItemsDiffer.currentList[position] as StreamViewResource)
                (sHolder.itemView as StreamView).getSnapshotImageView(false)?.let {
                   ViewCompat.setTransitionName(
                       it,
                       filteredItemsDiffer.currentList[position].viewItemInfo.id.toString()
                   )
                }
            }
            ViewItemType.WEB_PAGE.ordinal -> {
                val wHolder = (holder as? WebPageViewViewHolder) ?: return
                wHolder.configure(filteredItemsDiffer.currentList[position] as WebPageResource)
            }
            else -> throw IllegalArgumentException("Type not supported! " + holder.itemViewType)
        }
    }

    override fun getItemCount() = filteredItemsDiffer.currentList.size

    override fun getItemId(position: Int): Long {
        return filteredItemsDiffer.currentList[position].viewItemInfo.id
    }

    override fun getItemViewType(position: Int): Int =
        filteredItemsDiffer.currentList[position].viewItemInfo.viewItemType

    /**
     * Only stream holders have attach, detach and recycle work; web page holders just reach the
     * base class.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? StreamViewViewHolder)?.activate()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? StreamViewViewHolder)?.deactivate()
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? StreamViewViewHolder)?.deConfigure()
    }

    override fun onCellSelected(viewHolder: ViewHolder) {
        // not implemented
    }

    /**
     * Moves one item by adjacent swaps. For example, moving 1 to 3 swaps (1,2) then (2,3). The
     * reordered copy is submitted to the differ, which dispatches the move to the adapter.
     */
    override fun onCellMoved(fromPosition: Int, toPosition: Int) {
        // Works on a copy, because the differ's current list is read-only and can only be replaced
        // by submitting a new list.
        val items = filteredItemsDiffer.currentList.toMutableList()
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(items, i, i + 1)
        } else {
            // Moving backwards mirrors the forward case: from 3 to 1 swaps (3,2) then (2,1),
            // leaving the old item 3 at index 1.
            for (i in fromPosition downTo toPosition + 1) Collections.swap(items, i, i - 1)
        }

        // No commit callback is passed, so onListFilteredCallback does not run for moves. The
        // reordered list lasts until the provider or filter emits and the combined list is
        // resubmitted.
        filteredItemsDiffer.submitList(items)

        // Listeners get a read-only view of the submitted list.
        for (listener in rearrangeListeners) {
            listener.onItemsRearranged(
                Collections.unmodifiableList(items)
            )
        }
    }

    override fun onCellClear(viewHolder: ViewHolder) {
        // not implemented
    }

    fun filter(query: String?) {
        // Null clears the filter, the same as an empty query.
        _filter.value = query ?: ""
    }

    /**
     * Adds a rearrange listener which is notified when items have been reordered.
     * @return True if the listener was added to the list, otherwise false.
     */
    fun addRearrangeListener(listener: RearrangeListener): Boolean {
        // Always true for this list, since duplicates are not rejected.
        return rearrangeListeners.add(listener)
    }

    /**
     * Removes a previously added rearrange listener.
     * @return True if the listener was removed from the list, otherwise false.
     */
    fun removeRearrangeListener(listener: RearrangeListener): Boolean {
        // Removes only the first entry if the listener was added twice.
        return rearrangeListeners.remove(listener)
    }

    fun clearListeners() {
        rearrangeListeners.clear()
    }
}
