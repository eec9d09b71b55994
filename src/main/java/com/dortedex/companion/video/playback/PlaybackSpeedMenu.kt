/*
 * Shows a popup list of fixed playback speeds anchored to a view and reports the tapped one to a
 * listener. A click reads the PlaybackSpeed at that position, hands it to the listener, rebinds
 * the rows and closes the popup. Rows highlight whichever title matches
 * PlaybackViewModel.currentPlaybackSpeed, so that shared value decides which row appears selected.
 */
package com.dortedex.companion.video.playback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.dortedex.companion.R

class PlaybackSpeedMenu(
    context: Context,
    private val playbackSpeedListener: PlaybackSpeedListener,
    anchor: View
) : ListPopupWindow(context) {
    /**
     * Called once per tapped row, before the popup closes.
     */
    interface PlaybackSpeedListener {
        fun onPlaybackSpeedChanged(selectedPlaybackSpeed: PlaybackSpeed)
    }
    init {
        anchorView = anchor

        // Set the background of the PopupMenu.
        val shape = ResourcesCompat.getDrawable(context.resources,
            R.drawable.playback_speed_menu_background, null)
        setBackgroundDrawable(shape)

        val adapterToUse = PlaybackSpeedListAdapter()
        setAdapter(adapterToUse)

        setOnItemClickListener(
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                val selectedPlaybackSpeed = parent.getItemAtPosition(position) as PlaybackSpeed
                // The listener runs before the rows rebind, so any current speed it updates is
                // what the next getView pass highlights.
                playbackSpeedListener.onPlaybackSpeedChanged(selectedPlaybackSpeed)
                (parent.adapter as PlaybackSpeedListAdapter).notifyDataSetChanged()
                dismiss()
            })
    }

    /**
     * speedTitle is the row label and also the key used for highlighting and for item ids.
     */
    data class PlaybackSpeed(val speedTitle: String, val speed: Float)

    // holds the item's views so findViewById runs only once per view
    private class PlaybackSpeedViewHolder {
        lateinit var speedTitle: TextView
    }

    private class PlaybackSpeedListAdapter : BaseAdapter() {
        /**
         * Row order follows this array, and position indexes straight into it.
         */
        private val playbackSpeeds = arrayOf(
            PlaybackSpeed("0.25x", 0.25F),
            PlaybackSpeed("0.5x", 0.5F),
            PlaybackSpeed("1x", 1F),
            PlaybackSpeed("2x", 2F),
            PlaybackSpeed("4x", 4F),
            PlaybackSpeed("8x", 8F),
        )

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view: View
            val textViewHolder: PlaybackSpeedViewHolder
            // With no recycled row, a new one is inflated and its holder is kept in the tag, which
            // recycled rows already carry.
            if (convertView == null) {
                // create the view object and set up the viewHolder that keeps a reference to views
                view = LayoutInflater.from(parent!!.context)
                    .inflate(R.layout.playback_speed_item, parent, false)

                textViewHolder = PlaybackSpeedViewHolder()
                textViewHolder.speedTitle = view.findViewById(R.id.speed_text)
                view.tag = textViewHolder
            } else {
                // reuse a view object
                view = convertView
                textViewHolder = convertView.tag as PlaybackSpeedViewHolder
            }

            // selection state for the current playback speed
            if (parent != null) {
                // Matching is by title, so if the current title is "2x", only position 3 is
                // coloured.
                if (playbackSpeeds[position].speedTitle == PlaybackViewModel.currentPlaybackSpeed.speedTitle) {
                    view.setBackgroundColor(
                        parent.context.getColor(
                            R.color.playback_speed_item_selected
                        )
                    )
                } else {
                    // A recycled row may still have the selected colour from another position, so
                    // the colour is reset here.
                    view.setBackgroundColor(parent.context.getColor(android.R.color.transparent))
                }
            }

            // set text value
            textViewHolder.speedTitle.text = playbackSpeeds[position].speedTitle
            return view
        }

        override fun getItem(position: Int): Any = playbackSpeeds[position]
        /**
         * Ids come from the title's hash, so they stay the same across rebinds.
         */
        override fun getItemId(position: Int) = playbackSpeeds[position].speedTitle.hashCode().toLong()
        override fun getCount() = playbackSpeeds.size
    }
}
