package com.dortedex.lib.multiview

import androidx.recyclerview.widget.DiffUtil
import com.dortedex.lib.multiview.stream.StreamViewResource
import com.dortedex.lib.multiview.webpage.WebPageResource
import kotlinx.coroutines.flow.StateFlow

/**
 * Provides items to be shown in a [MultiviewAdapter].
 */
interface MultiviewProvider {
    /**
     * Returns a [StateFlow] with a list of [ViewItemResource]s.
     */
    val viewItemResources: StateFlow<List<ViewItemResource>>

    /**
     * Returns an [DiffUtil.ItemCallback] for this provider - used to determine diffs between lists of [ViewItemResource]s.
     */
    val differListCallback: DiffUtil.ItemCallback<ViewItemResource>
        // Default callback, which providers may override.
        get() = object : DiffUtil.ItemCallback<ViewItemResource>() {
            /**
             * Identity is the id alone, matching the adapter's stable ids.
             */
            override fun areItemsTheSame(oldItemResource: ViewItemResource, newItemResource: ViewItemResource): Boolean {
                return oldItemResource.viewItemInfo.id == newItemResource.viewItemInfo.id
            }

            override fun areContentsTheSame(oldItemResource: ViewItemResource, newItemResource: ViewItemResource): Boolean {
                // The name, type, and stream or web page resource must be the same to be considered the same.
                if (oldItemResource.viewItemInfo.name != newItemResource.viewItemInfo.name) return false
                if (oldItemResource.viewItemInfo.viewItemType != newItemResource.viewItemInfo.viewItemType) return false

                // A web page or stream item also compares its url or config. An old item whose new
                // version has another class counts as changed. Other classes match on name and
                // type only.
                if (oldItemResource is WebPageResource) {
                    if (newItemResource !is WebPageResource || oldItemResource.webPageUrl != newItemResource.webPageUrl) {
                        return false
                    }
                } else if (oldItemResource is StreamViewResource) {
                    if (newItemResource !is StreamViewResource || oldItemResource.streamViewConfig != newItemResource.streamViewConfig) {
                        return false
                    }
                }
                return true
            }
        }
}
