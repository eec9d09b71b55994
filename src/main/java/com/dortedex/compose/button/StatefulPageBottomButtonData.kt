/*
 * Keeps enabled and disabled styling for one label and turns it into the PageBottomButtonData the
 * button composables draw.
 */
package com.dortedex.compose.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Button datas that is based on another state.
 */
data class StatefulPageBottomButtonData(
    val text: String,
    val enabledTextStyle: TextStyle,
    val disabledTextStyle: TextStyle,
    val enabledBackgroundColor: Color,
    val disabledBackgroundColor: Color,
    val cornerRadius: Dp = 5.dp
) {
    /**
     * Text and corner radius carry over unchanged; only text style and background switch to the
     * enabled pair.
     */
    fun toEnabled() = PageBottomButtonData(
        text = text,
        textStyle = enabledTextStyle,
        backgroundColor = enabledBackgroundColor,
        cornerRadius = cornerRadius
    )

    /**
     * Same mapping as toEnabled, using the disabled style and color.
     */
    fun toDisabled() = PageBottomButtonData(
        text = text,
        textStyle = disabledTextStyle,
        backgroundColor = disabledBackgroundColor,
        cornerRadius = cornerRadius
    )
}
