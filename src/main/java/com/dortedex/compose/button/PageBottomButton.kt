/*
 * Draws a rounded bottom-of-page button from a PageBottomButtonData. PageBottomButton only adds a
 * click handler to the caller's modifier and hands drawing to NonClickablePageBottomButton, so
 * both variants look the same. The preview shows it at 40 dp high on a light gray background.
 */
package com.dortedex.compose.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Simple button that occupies as much horizontal space as specified in the modifier.
 */
 @Composable
fun PageBottomButton(
    modifier: Modifier = Modifier,
    data: PageBottomButtonData,
    onClick: () -> Unit,
) =
    NonClickablePageBottomButton(
        modifier = modifier.clickable { onClick() },
        data = data
    )

/**
 * Button look without click handling.
 */
@Composable
fun NonClickablePageBottomButton(
    modifier: Modifier = Modifier,
    data: PageBottomButtonData
) {
    // The caller's modifier comes first in the chain, so a height set there combines with the 0.9
    // width fraction (a 360 dp parent gives 324 dp). Clip comes before background so the fill is
    // cut to the rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth(fraction = 0.9f)
            .clip(RoundedCornerShape(data.cornerRadius))
            .background(data.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The Box aligns content to TopStart, but this text sets its own Center alignment, so the
        // label stays centred in the box.
        Text(
            text = data.text,
            modifier = Modifier.align(alignment = Alignment.Center),
            style = data.textStyle,
        )
    }
}

/**
 * Preview button
 */
@Preview
@Composable
fun PreviewButton() =
    PageBottomButton(
        modifier = Modifier.height(height = 40.dp),
        data = PageBottomButtonData(
            text = "Allow permissions",
            textStyle = TextStyle.Default,
            backgroundColor = Color.LightGray
        ),
        onClick = {}
    )
