/*
 * Draws a selectable list row with a selection marker, a toggleable icon, a title and an optional
 * subtitle, restyling each piece by `isSelected`. The row background is chosen first: a horizontal
 * gradient brush when selected, or a solid colour otherwise. That background is carried in an
 * `Either` so each value reaches the `background` overload for its own type. The private marker is
 * always laid out and only faded, and the preview renders one selected sample.
 */
package com.dortedex.compose.rows

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.dortedex.compose.ToggleableIcon
import com.dortedex.compose.ToggleableIconConfig

/**
 * Colour arguments are resource ids resolved with `colorResource` during composition. `subTitle`
 * null drops the second text line entirely.
 */
@Composable
fun DetailedSelectableRow(
    modifier: Modifier = Modifier,
    iconConfig: ToggleableIconConfig,
    isSelected: Boolean,
    @ColorRes rowSelectedBackgroundGradientFrom: Int,
    @ColorRes rowSelectedBackgroundGradientTo: Int,
    @ColorRes rowBackground: Int,
    iconToTextDistance: Dp,
    selectedShapeConfig: SelectedShapeConfig,
    title: String,
    subTitle: String? = null,
    titleStyle: TextStyle = TextStyle.Default,
    titleNotSelectedStyle: TextStyle = TextStyle.Default,
    subtitleStyle: TextStyle = TextStyle.Default,
    subtitleNotSelectedStyle: TextStyle = TextStyle.Default
) {
    // Left holds a solid `Color` and Right holds a `Brush`. The gradient runs from the "from" id
    // at the start edge to the "to" id at the end edge.
    val backgroundColor = if(isSelected) {
        Brush.horizontalGradient(
            listOf(
                colorResource(id = rowSelectedBackgroundGradientFrom),
                colorResource(id = rowSelectedBackgroundGradientTo)
            )
        ).right()
    } else {
        colorResource(id = rowBackground).left()
    }

    // Both branches look alike but call different overloads: `Color` for Left and `Brush` for
    // Right. The `when` smart-casts `value` to the matching type, which a single call on the
    // `Either` could not do.
    val backgroundModifier = when (backgroundColor) {
        is Either.Left -> modifier.background(backgroundColor.value)
        is Either.Right -> modifier.background(backgroundColor.value)
    }

    Row(
        modifier = backgroundModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The marker is hidden with alpha 0 rather than left out, so it keeps its space. The icon
        // and text therefore stay in the same place whether the row is selected or not.
        SelectedShape(
            modifier = Modifier.alpha(if (isSelected) 1F else 0F),
            config = selectedShapeConfig
        )
        ToggleableIcon(
            isEnabled = isSelected,
            config = iconConfig
        )
        Spacer(Modifier.width(iconToTextDistance))
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = if (isSelected) titleStyle else titleNotSelectedStyle,
                textAlign = TextAlign.Start
            )
            // A null subtitle emits nothing, so the column holds only the title.
            subTitle?.let {
                Text(
                    text = it,
                    style = if (isSelected) subtitleStyle else subtitleNotSelectedStyle,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * Draws a small rounded block whose size, corner radius and colour all come from `config`.
 */
@Composable
private fun SelectedShape(
    modifier: Modifier = Modifier,
    config: SelectedShapeConfig
) {
    // Modifier order sets the drawn size: height is fixed first, padding then applies to all four
    // sides, and width sizes what is inside the padding. Clip and background apply after the
    // padding, so only the inner area is coloured. With the preview's config this gives a 4dp
    // outer height, a 2×2dp coloured block and a 4dp total width.
    Box(
        modifier = modifier
            .height(config.minHeight)
            .padding(config.startPadding)
            .width(config.minWidth)
            .clip(RoundedCornerShape(config.cornerRadius))
            .background(colorResource(id = config.backgroundColorId))
    )
}

/**
 * Shows the selected state with every colour set to white.
 */
@Preview
@Composable
fun PreviewDetailedSelectableRow() {
    DetailedSelectableRow(
        iconConfig = ToggleableIconConfig(
            icon = painterResource(id = android.R.drawable.btn_star),
            enabledTint = colorResource(id = android.R.color.white),
            disabledTint = colorResource(id = android.R.color.background_dark),
            height = 20.dp,
            width = 20.dp
        ),
        isSelected = true,
        rowSelectedBackgroundGradientFrom = android.R.color.white,
        rowSelectedBackgroundGradientTo = android.R.color.white,
        rowBackground = android.R.color.white,
        iconToTextDistance = 10.dp,
        selectedShapeConfig = SelectedShapeConfig(
            minWidth = 2.dp,
            minHeight = 4.dp,
            cornerRadius = 2.dp,
            backgroundColorId = android.R.color.white,
            startPadding = 1.dp
        ),
        title = "Home",
        subTitle = "3 devices"
    )
}
