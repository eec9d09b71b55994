package com.dortedex.appcomposables.navigation.moretab

import com.dortedex.compose.UiString
import kotlinx.coroutines.flow.StateFlow

interface MoreTabUserManagementViewModelInterface {

    /**
     * True if the 'Users' item should be visible,
     * else false.
     */
    val isVisible: StateFlow<Boolean>

    /**
     * As a StateFlow it always holds a current site name for collectors.
     */
    val currentSiteName: StateFlow<UiString>
}
