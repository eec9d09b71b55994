/*
 * Turns items from several publishers into the display state of one system banner and logs show
 * and hide analytics events. Publisher flows are combined into a list of non-null items, the
 * highest-priority item is held as a shared state flow, and each visible property is derived from
 * it as LiveData. A Hidden visibility preference overrides the item. Closing writes that
 * preference, and init starts the collector that logs show events.
 */
package com.dortedex.companion.systembanner

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.dortedex.companion.extensions.HyperText
import com.dortedex.companion.systembanner.publisher.SystemBannerPublisher
import com.dortedex.domain.analytics.logEvent
import com.dortedex.lib.analytics.DataAnalyticsManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SystemBannerViewModel(
    publishers: List<SystemBannerPublisher>,
    private val settings: SystemBannerSettings = SystemBannerSettings.instance,
) : ViewModel() {

    /**
     * combine emits only after every publisher has emitted once; publishers currently holding null
     * are left out of the list.
     */
    val items = combine(publishers.map { it.flow }) {
        it.filterNotNull()
    }

    /**
     * On equal priorities maxByOrNull keeps the first item in publisher order; the collector
     * launched in init keeps this flow subscribed for the ViewModel's lifetime.
     */
    private val prioritizedBannerItem = items.map { itemList ->
        itemList.maxByOrNull { it.priority }
    }.stateIn(viewModelScope,  started = SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Loading items show the spinner instead, so they give no icon.
     */
    val iconResource = prioritizedBannerItem.map { when (it) {
        is LoadingBannerItem -> null
        is SimpleBannerItem -> (it).iconResource
        null -> null
    }}.asLiveData()

    val iconResourceIsVisible = iconResource.map { it != null }

    val spinnerIsVisible = prioritizedBannerItem.map {
        it is LoadingBannerItem
    }.asLiveData()

    /**
     * Left is never produced here; any item's text is wrapped in Right.
     */
    val hyperText: LiveData<Either<Int, HyperText>?> = prioritizedBannerItem.map {
        if (it != null) Either.Right(it.hyperText) else null
    }.asLiveData()

    /**
     * Hidden wins over any item; otherwise the message shows whenever an item exists.
     */
    private val _messageIsVisible = combine(prioritizedBannerItem, settings.visibilityPreference) { item, preference ->
        if(preference is SystemBannerVisibilityPreference.Hidden) {
            false
        } else {
            item != null
        }
    }

    val messageIsVisible = _messageIsVisible.asLiveData()

    val backgroundColor = prioritizedBannerItem.map { it?.backgroundColor }.asLiveData()

    val textColor = prioritizedBannerItem.map { it?.textColor }.asLiveData()

    init {
        collectBannerShown()
    }

    fun onCloseBannerClicked(view: View) {
        // While the preference stays Hidden, later items stay hidden too.
        settings.visibilityPreference.value = SystemBannerVisibilityPreference.Hidden

        val event = when (val bannerType = prioritizedBannerItem.value?.bannerType) {
            null -> null
            is BannerType.ServiceStatus -> ServiceStatusBannerInteraction.get(interaction = Interaction.Hide)
            is BannerType.OfflineMode -> OfflineBannerInteraction.get(interaction = Interaction.Hide, bannerType)
        }

        event?.let {
            DataAnalyticsManager.getInstance().logEvent(it)
        }
    }

    private fun collectBannerShown() {
        viewModelScope.launch {
            // A pair is dropped when the banner is not visible or its type matches the last pair
            // let through. Example: visible ServiceStatus logs Show; no item, then ServiceStatus
            // again logs nothing; visible OfflineMode then logs Show.
            combine(
                prioritizedBannerItem,
                _messageIsVisible
            ) { item, isVisible ->
                item?.bannerType to isVisible
            }.distinctUntilChanged { old, new ->
                // Only report a visible banner whose type differs from the last reported one
                !new.second || new.first == old.first
            }.map {
                it.first
            }.collect { type -> when (type) {
                    // No item means no event.
                    null -> null
                    is BannerType.ServiceStatus -> ServiceStatusBannerInteraction.get(interaction = Interaction.Show)
                    is BannerType.OfflineMode ->
                        OfflineBannerInteraction.get(interaction = Interaction.Show, type)
                }?.let { event ->
                    DataAnalyticsManager.getInstance().logEvent(event)
                }

            }
        }
    }
}
