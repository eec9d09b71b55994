/*
 * Builds the state for a panel that lists sites and handles its clicks. Search text, the current
 * site's folder id and every folder from the database are combined into a sorted list of items,
 * with the current site flagged as selected. Item and close clicks move the side animator to its
 * middle position, and an item click may also switch the current site. Create-site clicks are
 * passed on as one-shot events through a shared flow.
 */
package com.dortedex.companion.navigation.sites

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.dortedex.appcomposables.SideAnimatorBackgroundViewModelInterface
import com.dortedex.appcomposables.sites.SiteItem
import com.dortedex.appcomposables.sites.SiteListViewModelInterface
import com.dortedex.companion.CurrentSiteManager
import com.dortedex.companion.database.CompanionDatabase
import com.dortedex.companion.database.folders.FolderDataDao
import com.dortedex.companion.navigation.Position
import com.dortedex.companion.navigation.SideAnimatorState
import com.dortedex.companion.navigation.SideAnimatorStateMachine
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.utilities.SearchText
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class SitesListViewModel(
    private val sideAnimatorStateMachine: SideAnimatorStateMachine,
    private val currentSiteManager: CurrentSiteManager = CurrentSiteManager.instance(),
    folderDataDao: FolderDataDao = CompanionDatabase.getInstance().folderDataDao()
) : ObservableViewModel(), SiteListViewModelInterface, SideAnimatorBackgroundViewModelInterface {

  /**
   * Gives null when there is no current site or the site has no folder, so no item is marked
   * selected.
   */
  private val currentSiteIdFlow: Flow<String?> =
      currentSiteManager.currentSiteLiveData.asFlow().mapLatest { it.folder?.id }

  private val currentSearchText = MutableStateFlow("")
  /**
   * Recomputes whenever any of the three inputs emits. Filtering happens before mapping, and
   * sorting uses lowercase names, so "apple" comes before "Banana".
   */
  override val siteItems: Flow<List<SiteItem>> =
      combine(currentSearchText, currentSiteIdFlow, folderDataDao.selectAll()) {
              searchText,
              selectedSiteId,
              sites ->
            var filteredSortedList =
                if (searchText.isEmpty()) {
                  // An empty query skips SearchText entirely and keeps every site.
                  sites
                } else {
                  val text = SearchText(searchText)
                  sites.filter { text.match(it.name) }
                }
            filteredSortedList
                .map {
                  SiteItem(
                      it.id,
                      it.name,
                      it.id == selectedSiteId,
                  )
                }
                .sortedBy { it.siteName.lowercase() }
          }

  override val backgroundAnimationShouldPlay: Flow<Boolean> =
      sideAnimatorStateMachine.sideAnimatorState.map { it is Position.Right }

  override fun onItemClicked(item: SiteItem) {
    viewModelScope.launch {
      // The panel moves and analytics are logged even when the clicked site is already current;
      // the early return below skips only switchSite.
      sideAnimatorStateMachine.moveAnimatedView(Position.Middle)
      AnalyticsSites.logSwitchSite()
      if (item.id == currentSiteManager.currentSiteLiveData.value?.folder?.id) {
        // don't allow selecting the currently selected site.
        return@launch
      }
      currentSiteManager.switchSite(item.id)
    }
  }

  override fun onClickCloseButton() {
    val currentAnimatedViewState: SideAnimatorState = sideAnimatorStateMachine.sideAnimatorState.value
    AxisLog.d("User clicked close when in state: ${currentAnimatedViewState.javaClass.name}")

    // Only the right position reacts to close.
    when (currentAnimatedViewState) {
      Position.Right -> {
        sideAnimatorStateMachine.moveAnimatedView(Position.Middle)
      }
      else -> {
        // Closing is ignored in any other state.
      }
    }
  }

  override fun onSearchTextChange(searchText: String) {
    currentSearchText.value = searchText
  }

  /**
   * One slot of extra buffer with DROP_OLDEST means tryEmit never fails. Repeated clicks before
   * collection keep just one event, and with no collector the event is lost.
   */
  private val _createSiteClicked = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
  val createSiteClicked: SharedFlow<Unit> = _createSiteClicked

  override fun onClickCreateSite() {
    _createSiteClicked.tryEmit(Unit)
  }
}
