/*
 * Describes a spacer's modifier as either one fixed value or a portrait/landscape pair.
 */
package com.dortedex.compose.spacer

import androidx.compose.ui.Modifier

sealed class SpacerData {
    class Normal(val modifier: Modifier) : SpacerData()

    class OrientationAware(
        val portraitModifier: Modifier,
        val landscapeModifier: Modifier
    ) : SpacerData()

}
