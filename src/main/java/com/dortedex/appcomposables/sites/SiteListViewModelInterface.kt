/*
 * Defines the view model contract for a searchable, selectable site list, exposing items as a flow
 * and receiving search, click, close and create events.
 */
package com.dortedex.appcomposables.sites

import com.dortedex.appcomposables.SideAnimatorBackgroundViewModelInterface
import kotlinx.coroutines.flow.Flow

interface SiteListViewModelInterface: SideAnimatorBackgroundViewModelInterface {
    /**
     * Each emission is a whole list, so consumers replace their rendered list instead of applying
     * item-level changes.
     */
    val siteItems: Flow<List<SiteItem>>

    fun onSearchTextChange(searchText: String)

    fun onItemClicked(item: SiteItem)

    fun onClickCloseButton()

    fun onClickCreateSite()

}
