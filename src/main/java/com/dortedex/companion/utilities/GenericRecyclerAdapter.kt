/*
 * Shows a list of items in a RecyclerView with one layout for every row, while the caller supplies
 * the row binding and an optional click handler as lambdas. The adapter keeps its own mutable copy
 * of the data, and changeData replaces that copy and redraws every row.
 */
package com.dortedex.companion.utilities

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

class GenericRecyclerAdapter<T>(
        dataSet: List<T>,
        @LayoutRes  private val itemLayout: Int,
        private val onBind: (View, T) -> Unit,
        private val onClick: ((View, T) -> Unit)? = null
        ) : RecyclerView.Adapter<GenericRecyclerAdapter.GenericViewHolder>() {

    /**
     * A copy, so later changes to the caller's list do not alter what is shown until changeData is
     * called.
     */
    private val dataSet: MutableList<T> = dataSet.toMutableList()

    class GenericViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return GenericViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        val currentItem = dataSet[position]
        onBind(holder.itemView, currentItem)
        onClick?.let {
            // Set again on each bind so a recycled view's listener captures the item now bound to
            // it.
            holder.itemView.setOnClickListener {
                onClick(it, currentItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

    fun changeData(newDataSet: List<T>) {
        dataSet.clear()
        dataSet.addAll(newDataSet)
        // Refreshes all rows, since no per-item difference is computed.
        notifyDataSetChanged()
    }

}
