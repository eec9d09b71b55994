package com.dortedex.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A ToggleableIcon is for use when you want to change hues in respect to the state of a component.
 * An example is to show when a button is pressed or not.
 */

@Composable
fun ToggleableIcon(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    config: ToggleableIconConfig
    ) {
    // Only the tint changes with state; the painter and size stay the same.
    val tint = if (isEnabled) config.enabledTint else config.disabledTint

    // A null contentDescription marks the icon as decorative for accessibility.
    Icon(
        painter = config.icon,
        contentDescription = null,
        modifier = modifier.size(config.width, config.height),
        tint = tint,
    )
}

/**
 * Each non-null dimension is applied on its own. Both null returns the modifier unchanged.
 */
private fun Modifier.size(width: Dp?, height: Dp?): Modifier {
    return if (width != null && height != null) {
        this.width(width).height(height)
    } else if (width == null && height != null) {
        this.height(height)
    } else if (width != null && height == null) {
        this.width(width)
    } else {
        this
    }
}
