/*
 * Supplies the multiview with one CompanionStreamViewResource per device and tells the list how to
 * diff them. setDevices replaces the device list. That list is combined with DebugMode's state, so
 * every debug toggle rebuilds all resources with the new flag. stateIn keeps the result running in
 * the given scope from construction on, starting empty. differListCallback matches items by id and
 * treats them as changed when name, item type or stream config differ. The adapter given to
 * setAdapter is only stored here.
 */
package com.dortedex.companion.navigation.live

import androidx.recyclerview.widget.DiffUtil
import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.navigation.DebugMode
import com.dortedex.lib.multiview.MultiviewAdapter
import com.dortedex.lib.multiview.MultiviewProvider
import com.dortedex.lib.multiview.ViewItemResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class CompanionMultiviewStreamProvider(
    debugMode: DebugMode = DebugMode,
    scope: CoroutineScope,
) : MultiviewProvider {

    private var adapter: MultiviewAdapter? = null

    private val _items = MutableStateFlow<List<CompanionStreamViewResource>>(emptyList())

    /**
     * combine emits when either the device list or the debug flag changes, always pairing the
     * newest value of each.
     */
    private val _streamResources: StateFlow<List<CompanionStreamViewResource>> =
        _items.combine(debugMode.state) { devices, debug ->
            devices.map {
                it.withDebugMode(debug)
            }
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = emptyList()
        )

    override val differListCallback: DiffUtil.ItemCallback<ViewItemResource>
        get() = object : DiffUtil.ItemCallback<ViewItemResource>() {
            override fun areItemsTheSame(
                oldDevice: ViewItemResource,
                newDevice: ViewItemResource
            ): Boolean {
                return oldDevice.viewItemInfo.id == newDevice.viewItemInfo.id
            }

            override fun areContentsTheSame(
                oldItemResource: ViewItemResource,
                newItemResource: ViewItemResource
            ): Boolean {
                if (oldItemResource.viewItemInfo.name != newItemResource.viewItemInfo.name) {
                    return false
                }

                if (oldItemResource.viewItemInfo.viewItemType != newItemResource.viewItemInfo.viewItemType) {
                    return false
                }

                // These casts hold for items from viewItemResources, which are all
                // CompanionStreamViewResource; any other ViewItemResource type would throw
                // ClassCastException here.
                oldItemResource as CompanionStreamViewResource
                newItemResource as CompanionStreamViewResource

                if (oldItemResource.streamViewConfig != newItemResource.streamViewConfig) {
                    return false
                }

                return true
            }
        }

    override val viewItemResources: StateFlow<List<ViewItemResource>>
        get() = _streamResources

    @JvmName("setAdapter")
    fun setAdapter(adapter: MultiviewAdapter) {
        this.adapter = adapter
    }

    fun setDevices(devices: List<CompanionDevice>) {
        _items.value = devices.map {
            // The debug flag set here is replaced when the combine above maps each item with the
            // current debug state.
            CompanionStreamViewResource(device = it, debugMode = DebugMode.state.value)
        }
    }

}

/**
 * Copies only the device into a new resource with the given debug flag.
 */
private fun CompanionStreamViewResource.withDebugMode(debugMode: Boolean): CompanionStreamViewResource {
    return CompanionStreamViewResource(
        device = device,
        debugMode = debugMode,
    )
}
