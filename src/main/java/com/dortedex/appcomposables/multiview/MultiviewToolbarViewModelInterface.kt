package com.dortedex.appcomposables.multiview

import com.dortedex.compose.UiString
import kotlinx.coroutines.flow.StateFlow

interface MultiviewToolbarViewModelInterface {
    sealed interface UiState {
        // The UI is loading towards the presentation of site name and action items
        class Loading(override val items: List<MultiviewToolbarItem>) : WithActionItems

        // The last loading has resulted in no selected site, and the UI is in a state rendering a
        // "no site" title and a list of action items
        class LoadedMissingSites(override val items: List<MultiviewToolbarItem>) : WithTitle, WithActionItems {
            override val title: UiString = UiString.Resource(com.dortedex.appcomposables.R.string.navigation_video_title_no_site)
        }

        // The last loading has failed
        class Failed(override val items: List<MultiviewToolbarItem>) : WithTitle, WithActionItems {
            override val title: UiString = UiString.Resource(com.dortedex.appcomposables.R.string.app_empty)
        }

        // The last loading has successfully resulted in a site name, and a list of action items
        class Complete(private val siteName: String, override val items: List<MultiviewToolbarItem>) :
            WithTitle, WithActionItems {
            /**
             * The site name is shown as given, not looked up as a string resource.
             */
            override val title = UiString.Raw(siteName)
        }

        // Nothing has been loaded yet
        object Initial : UiState

        /**
         * Loading and Initial do not implement this, so code that shows a title must handle them
         * without one.
         */
        sealed interface WithTitle : UiState {
            val title: UiString
        }

        sealed interface WithActionItems : UiState {
            val items: List<MultiviewToolbarItem>
        }
    }

    val uiState: StateFlow<UiState>
    fun onTitleClicked()
    /**
     * Only the type is passed back, so each type should appear at most once in a list to tell
     * items apart.
     */
    fun onItemClicked(type: MultiviewToolbarItem.Type)
}
