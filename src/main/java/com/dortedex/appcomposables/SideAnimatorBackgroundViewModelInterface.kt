/*
 * Exposes a flow of flags saying whether a background animation should play.
 */
package com.dortedex.appcomposables

import kotlinx.coroutines.flow.Flow

interface SideAnimatorBackgroundViewModelInterface {
    val backgroundAnimationShouldPlay: Flow<Boolean>
}
