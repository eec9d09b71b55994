/*
 * Builds the multiview toolbar's state from the current site and its arm/disarm state, and turns
 * toolbar clicks into one-shot events. The site's devices and the arm/disarm resource each map to
 * an optional toolbar item, held in lazily started StateFlows. Those items are combined into a
 * priority-sorted list, which is combined again with the site to choose a UiState. Title clicks
 * drive the side animator, and item clicks are emitted into shared flows for observers to collect.
 */
package com.dortedex.companion.navigation.live.toolbar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.multiview.MultiviewToolbarItem
import com.dortedex.appcomposables.multiview.MultiviewToolbarViewModelInterface
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.R
import com.dortedex.companion.armdisarm.ArmDisarmState
import com.dortedex.companion.armdisarm.CurrentSiteArmDisarmStateImpl
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.domain.device.DeviceGroup
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MultiviewToolbarViewModel(
    private val stateMachine: SideAnimatorStateMachine,
    currentSite: Flow<CurrentSiteManager.CurrentSite> = CurrentSiteManager.instance().currentSiteLiveData.asFlow(),
    currentSiteArmDisarmState: CurrentSiteArmDisarmStateImpl
) : ViewModel(), MultiviewToolbarViewModelInterface {

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never fails or suspends; if a collector
     * lags, only the newest pending click is kept.
     */
    private val _onLayoutSelectorClicked = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onLayoutSelectorClicked: SharedFlow<Unit> = _onLayoutSelectorClicked

    /**
     * Same buffering as the layout selector event, so repeated taps collapse to the latest one.
     */
    private val _onArmDisarmClicked = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val onArmDisarmClicked: SharedFlow<Unit> = _onArmDisarmClicked

    // The layout selector is only offered when the site has at least one device with a video source
    private val multiviewLayoutSelectorItem: StateFlow<MultiviewToolbarItem?> = currentSite.map { site ->
        if (site.devices.filter { DeviceGroup.from(it.deviceData.type).hasVideoSource() }.isEmpty()) null
        else MultiviewToolbarItem(
            MultiviewToolbarItem.Type.LAYOUT_SELECTOR,
            R.drawable.ic_action_multiview_layout,
            R.string.multiview_layout_action
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * A null resource payload or Unavailable hides the item; Armed, Disarmed and Both each choose
     * an icon, any other state throws, and the label is the app_empty string.
     */
    private val armDisarmItem: StateFlow<MultiviewToolbarItem?> = currentSiteArmDisarmState.state.map { resource ->
        val armDisarmState = resource.data
        if (armDisarmState == null || armDisarmState == ArmDisarmState.Unavailable) null
        else MultiviewToolbarItem(
            MultiviewToolbarItem.Type.ARM_DISARM,
            when (armDisarmState) {
                ArmDisarmState.Armed -> R.drawable.ic_armed
                ArmDisarmState.Disarmed -> R.drawable.ic_disarmed
                ArmDisarmState.Both -> R.drawable.ic_armdisarm_both
                else -> throw NoWhenBranchMatchedException()
            },
            R.string.app_empty
        )
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * listOfNotNull drops hidden items before sorting, so with both hidden the list is empty. The
     * item with the higher type priority comes first.
     */
    private val items: Flow<List<MultiviewToolbarItem>> = combine(
        multiviewLayoutSelectorItem,
        armDisarmItem
    ) { layoutSelector, armDisarm ->
        listOfNotNull(layoutSelector, armDisarm)
            .sortedByDescending { it.type.priority }
    }

    /**
     * Branch order matters: a non-null folder gives Complete whatever the load state. Without a
     * folder, LOADING gives Loading, LOADED gives LoadedMissingSites, and any other state gives
     * Failed. Initial holds until currentSite first emits.
     */
    override val uiState: StateFlow<MultiviewToolbarViewModelInterface.UiState> = currentSite.combine(
        items
    ) { site, items ->
        val folder = site.folder
        when {
            folder != null -> MultiviewToolbarViewModelInterface.UiState.Complete(
                folder.name,
                items
            )

            site.state == CurrentSiteManager.CurrentSite.State.LOADING -> MultiviewToolbarViewModelInterface.UiState.Loading(
                items
            )

            site.state == CurrentSiteManager.CurrentSite.State.LOADED -> MultiviewToolbarViewModelInterface.UiState.LoadedMissingSites(
                items
            )

            else -> MultiviewToolbarViewModelInterface.UiState.Failed(items)
        }
    }.stateIn(viewModelScope, SharingStarted.Lazily, MultiviewToolbarViewModelInterface.UiState.Initial)

    /**
     * The site list opens only from the middle position by moving the view right; from any other
     * position the click only logs an error.
     */
    override fun onTitleClicked() {
        when (val state = stateMachine.sideAnimatorState.value) {
            Position.Middle -> {
                AxisLog.d("User opened the site list.")
                stateMachine.moveAnimatedView(Position.Right)
            }
            else -> AxisLog.e("User tried to open the site list while in $state")
        }
    }

    /**
     * tryEmit does not suspend, so this can be called straight from a UI click handler.
     */
    override fun onItemClicked(type: MultiviewToolbarItem.Type) {
        when (type) {
            MultiviewToolbarItem.Type.ARM_DISARM -> {
                _onArmDisarmClicked.tryEmit(Unit)
            }

            MultiviewToolbarItem.Type.LAYOUT_SELECTOR -> {
                _onLayoutSelectorClicked.tryEmit(Unit)
            }
        }
    }
}
