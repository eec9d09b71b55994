/*
 * Renders a Spacer from SpacerData, using the orientation from the current configuration to pick a
 * modifier for orientation-aware data.
 */
package com.dortedex.compose.spacer

import android.content.res.Configuration
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

/**
 *
 * A Spacer whose modifier can depend on the current screen orientation.
 *
 * */
@Composable
fun OrientationAwareSpacer(data: SpacerData) {
    when (data) {
        is SpacerData.Normal -> Spacer(data.modifier)
        is SpacerData.OrientationAware -> {
            // Reading LocalConfiguration.current makes this recompose when the orientation
            // changes.
            val isLandscape: Boolean =
                with(LocalConfiguration.current) { orientation == Configuration.ORIENTATION_LANDSCAPE }

            // Any orientation other than landscape uses the portrait modifier.
            if (isLandscape) Spacer(data.landscapeModifier) else Spacer(data.portraitModifier)
        }
    }
}
