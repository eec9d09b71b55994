/*
 * Defines colour constants in Light and Dark pairs for each Material-style role, such as primary,
 * surface, outline and scrim, plus a custom blue family and terminal action colours. Each value is
 * a 32-bit ARGB literal whose top byte is FF, so every colour is fully opaque. The constants carry
 * no mode logic of their own, and a caller chooses one by its suffix. The two composable helpers
 * at the end make that choice for the terminal pair while composing, based on the system dark-mode
 * flag.
 */
package com.dortedex.appcomposables.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** PRIMARY **/
val primaryLight = Color(0xFFEFAB01)
/**
 * Every on* colour is drawn over its matching base colour, so when one side of a pair changes,
 * check the contrast of the other.
 */
val onPrimaryLight = Color(0xFF000000)
val primaryContainerLight = Color(0xFFFFE79B)
val onPrimaryContainerLight = Color(0xFF141414)
val primaryDark = Color(0xFFFFCC33)
val onPrimaryDark = Color(0xFF000000)
val primaryContainerDark = Color(0xFFDFA001)
val onPrimaryContainerDark = Color(0xFF000000)

/** SECONDARY **/
val secondaryLight = Color(0xFFD69600)
/**
 * The secondary Dark base reuses the primary Light value, so the two roles look the same in
 * different modes.
 */
val onSecondaryLight = Color(0xFFFAFAFA)
val secondaryContainerLight = Color(0xFFFFEEBA)
val onSecondaryContainerLight = Color(0xFF141414)
val secondaryDark = Color(0xFFEFAB01)
val onSecondaryDark = Color(0xFFFAFAFA)
val secondaryContainerDark = Color(0xFFFFDC70)
val onSecondaryContainerDark = Color(0xFF000000)

/** TERTIARY **/
val tertiaryLight = Color(0xFF757575)
/**
 * Tertiary is grey-only in both modes, unlike the tinted primary and secondary roles.
 */
val onTertiaryLight = Color(0xFFFFFFFF)
val tertiaryContainerLight = Color(0xFFD6D6D6)
val onTertiaryContainerLight = Color(0xFF141414)
val tertiaryDark = Color(0xFFEBEBEB)
val onTertiaryDark = Color(0xFF333333)
val tertiaryContainerDark = Color(0xFF4D4D4D)
val onTertiaryContainerDark = Color(0xFFE0E0E0)

/** ERROR **/
val errorLight = Color(0xFFBA1A1A)
val onErrorLight = Color(0xFFFFFFFF)
val errorContainerLight = Color(0xFFFFDAD6)
val onErrorContainerLight = Color(0xFF410002)
val errorDark = Color(0xFFFFB4AB)
val onErrorDark = Color(0xFF690005)
val errorContainerDark = Color(0xFF93000A)
val onErrorContainerDark = Color(0xFFFFDAD6)

/** NEUTRAL **/
//-- BACKGROUND --//
val backgroundLight = Color(0xFFFFFFFF)
val onBackgroundLight = Color(0xFF141414)
val backgroundDark = Color(0xFF000000)
val onBackgroundDark = Color(0xFFFAFAFA)

//-- SURFACE --//
val surfaceLight = Color(0xFFFAFAFA)
val onSurfaceLight = Color(0xFF141414)
val surfaceDark = Color(0xFF050505)
val onSurfaceDark = Color(0xFFFAFAFA)

//-- SURFACE VARIANT --//
val surfaceVariantLight = Color(0xFFDBE4E6)
val onSurfaceVariantLight = Color(0xFF4D4D4D)
val surfaceVariantDark = Color(0xFF2C2A28)
val onSurfaceVariantDark = Color(0xFFB2B2B2)

//-- OUTLINE --//
val outlineLight = Color(0xFF757575)
val outlineVariantLight = Color(0xFFCCCCCC)
/**
 * The outline base is the same in both modes, so only the outline variant changes with dark mode.
 */
val outlineDark = Color(0xFF757575)
val outlineVariantDark = Color(0xFF333333)

//-- SCRIM --//
val scrimLight = Color(0xFF000000)
/**
 * Scrim has the same value in both modes, so a theme switch leaves it unchanged.
 */
val scrimDark = Color(0xFF000000)

//-- INVERSE SURFACE --//
val inverseSurfaceLight = Color(0xFF242424)
val inverseSurfaceDark = Color(0xFFF0F0F0)
val inverseOnSurfaceLight = Color(0xFFE0E0E0)
val inverseOnSurfaceDark = Color(0xFF141414)
/**
 * The inverse primaries swap primaryDark and primaryLight by copying their literals, so changing a
 * primary does not update its inverse.
 */
val inversePrimaryLight = Color(0xFFFFCC33)
val inversePrimaryDark = Color(0xFFEFAB01)

//-- SURFACE TONE ELEVATION --//
val surfaceDimLight = Color(0xFFDBDBDB)
/**
 * This repeats backgroundDark and surfaceContainerLowestDark as a separate literal, so the three
 * must be edited together to stay equal.
 */
val surfaceDimDark = Color(0xFF000000)
val surfaceBrightLight = Color(0xFFFFFFFF)
val surfaceBrightDark = Color(0xFF424242)
/**
 * This equals backgroundLight and surfaceBrightLight, each defined separately.
 */
val surfaceContainerLowestLight = Color(0xFFFFFFFF)
val surfaceContainerLowestDark = Color(0xFF000000)
val surfaceContainerLowLight = Color(0xFFF5F5F5)
val surfaceContainerLowDark = Color(0xFF141414)
val surfaceContainerLight = Color(0xFFF0F0F0)
val surfaceContainerDark = Color(0xFF1F1F1F)
val surfaceContainerHighLight = Color(0xFFEBEBEB)
val surfaceContainerHighDark = Color(0xFF242424)
val surfaceContainerHighestLight = Color(0xFFE5E5E5)
val surfaceContainerHighestDark = Color(0xFF2E2E2E)

/** CUSTOM COLOR **/
//-- BLUE --//
val blueLight = Color(0xFF009DDC)
/**
 * The blue constants have four values per mode, one for each field of ColorFamily.
 */
val onBlueLight = Color(0xFFFFFFFF)
val blueContainerLight = Color(0xFF29AAEC)
val onBlueContainerLight = Color(0xff001623)
val blueDark = Color(0xFF3DC8FF)
val onBlueDark = Color(0xFFFFFFFF)
val blueContainerDark = Color(0xFF007CB1)
val onBlueContainerDark = Color(0xFFFFFFFF)

/** TERMINAL **/
//-- TERMINAL ACTION --//
val TerminalActionDark: Color = Color(0xFF3B1917)
val TerminalActionLight: Color = Color(0xFFFF3130)
val OnTerminalActionDark: Color = Color(0xFFF65B64)
val OnTerminalActionLight: Color = Color.White

/**
 * This is composable because isSystemInDarkTheme reads the current configuration, and any change
 * to that configuration recomposes callers with the other colour.
 */
@Composable
fun terminalActionColor(): Color {
    // The choice follows the system setting only, not any colour scheme given to an enclosing
    // theme.
    return if (isSystemInDarkTheme()) TerminalActionDark else TerminalActionLight
}

@Composable
fun onTerminalActionColor(): Color {
    // This mirrors terminalActionColor, so the two always resolve from the same mode.
    return if (isSystemInDarkTheme()) OnTerminalActionDark else OnTerminalActionLight
}
