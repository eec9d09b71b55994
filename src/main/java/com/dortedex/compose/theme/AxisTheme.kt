/*
 * Builds a Material 3 light scheme and a dark scheme from a shared palette object. The composable
 * theme wrapper picks one of them by a flag that defaults to the system's dark-mode setting. Any
 * color role not set here keeps the Material default of the matching builder.
 */
package com.dortedex.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import com.dortedex.compose.util.AxisColors

/**
 * The light scheme uses the light grays for background and surface and dark gray for text on them.
 * `onPrimary` is black on the yellow primary.
 */
private val axisLightColors = lightColorScheme(
    primary = AxisColors.Yellow5,
    onPrimary = AxisColors.Black,
    secondary = AxisColors.Blue4,
    background = AxisColors.Gray1,
    onBackground = AxisColors.Gray12,
    surface = AxisColors.Gray1,
    onSurface = AxisColors.Gray12,
    surfaceVariant = AxisColors.Gray3,
    onSurfaceVariant = AxisColors.Gray8,
    outline = AxisColors.Gray6,
    error = AxisColors.Red,
)

/**
 * The dark scheme uses black background, near-black surface and light gray text. It uses one shade
 * lighter yellow and blue than the light scheme.
 */
private val axisDarkColors = darkColorScheme(
    primary = AxisColors.Yellow4,
    onPrimary = AxisColors.Black,
    secondary = AxisColors.Blue3,
    background = AxisColors.Black,
    onBackground = AxisColors.Gray1,
    surface = AxisColors.Gray12,
    onSurface = AxisColors.Gray1,
    surfaceVariant = AxisColors.Gray10,
    onSurfaceVariant = AxisColors.Gray5,
    outline = AxisColors.Gray7,
    error = AxisColors.Red,
)

/**
 * The Material theme built from the [AxisColors] palette, light or dark after the system setting.
 */
@Composable
fun AxisTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // Callers can pass `darkTheme` explicitly, for example to preview a mode, instead of following
    // the system.
    MaterialTheme(
        colorScheme = if (darkTheme) axisDarkColors else axisLightColors,
        content = content,
    )
}
