/*
 * Binds a WebPageResource to a WebPageView row in a RecyclerView and reports taps on the row's
 * overlay to the click listener.
 */
package com.dortedex.lib.multiview

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.lib.multiview.webpage.WebPageResource
import com.dortedex.lib.multiview.webpage.WebPageView

class WebPageViewViewHolder(
    private val webPageView: WebPageView,
    private val listener: MultiviewAdapter.MultiviewItemClickListener?
) : RecyclerView.ViewHolder(webPageView),
    View.OnClickListener {

    private var viewItemResource: WebPageResource? = null

    init {
        itemView.findViewById<RelativeLayout>(R.id.overlay).setOnClickListener(this)
    }

    fun configure(resource: WebPageResource) {
        viewItemResource = resource
        webPageView.configure(resource)
    }

    /**
     * Taps that come before configure, or when there is no listener, are ignored; this holder
     * always passes null as the second argument.
     */
    override fun onClick(v: View) {
        viewItemResource?.let { listener?.onItemClicked(it.viewItemInfo, null) }
    }
}
