/*
 * Draws placeholder list rows whose bars show a moving grey gradient while content loads.
 * ThreeRowListShimmerItem fills a Material ListItem's slots with fixed-size rounded bars, and each
 * bar applies its own shimmerEffect modifier. The modifier keeps the bar's laid-out size in
 * remembered state and uses an infinite transition to sweep the gradient across that width every
 * 1500 ms.
 */
package com.dortedex.compose

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

/**
 * A ShimmerListItem is for loading states, showing a few rows with Shimmer animation.
 */
 
 //TODO make ThreeRowListShimmerItem Parametrize the amount of rows
@Composable
fun ThreeRowListShimmerItem(modifier: Modifier = Modifier) {
    ListItem(
        headlineContent = { ShimmerLength(height = 20.dp, width = 200.dp) },
        modifier = modifier,
        overlineContent = { ShimmerLength(height = 16.dp, width = 120.dp) },
        supportingContent = { ShimmerLength(height = 16.dp, width = 160.dp) },
        leadingContent = { ShimmerLength(height = 40.dp, width = 40.dp) }
    )
}

@Composable
private fun ShimmerLength(height: Dp, width: Dp) {
    // Padding comes after height and before clip, so 5 dp on each side is taken from the given
    // height: a 20 dp headline draws a 10 dp bar.
    Box(modifier = Modifier
        .width(width=width)
        .height(height=height)
        .padding(vertical = 5.dp)
        .clip(shape = RoundedCornerShape(3.dp))
        .shimmerEffect()
    )
}

// Sweeps a gradient across the element, measured via its laid-out size
private fun Modifier.shimmerEffect(): Modifier = composed {
    // Starts at zero, so the sweep range is empty until onGloballyPositioned stores the first
    // measured size.
    var size by remember { mutableStateOf(IntSize.Zero) }
    val transition = rememberInfiniteTransition(label = "")
    // For a 200 px bar the start runs from -400 to 400 px, so the band starts and ends well
    // outside the bar before repeating.
    val startOffsetX by transition.animateFloat(
        initialValue = -2 * size.width.toFloat(),
        targetValue = 2 * size.width.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(1500)
        ), label = ""
    )
    // The end lies one width right of the start and one height down, giving a diagonal band with
    // the lighter colour in the middle.
    background(
        brush = Brush.linearGradient(
            colors = listOf(
                Color(0xFFB8B5B5),
                Color(0xFFE7E2E2),
                Color(0xFFB8B5B5),
            ),
            start = Offset(startOffsetX, 0f),
            end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat())
        )
    )
    .onGloballyPositioned {
        size = it.size
    }
}

@Preview
@Composable
fun PreviewShimmerItem() {
    ThreeRowListShimmerItem()
}
