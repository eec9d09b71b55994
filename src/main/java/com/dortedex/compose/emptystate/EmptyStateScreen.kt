/*
 * Draws an empty-state screen: a centered column holding an image, a styled title and description,
 * and caller-supplied actions. The chosen layout decides where the actions go relative to weighted
 * spacers, which share out leftover height to place the block; a preview renders it from parameter
 * data.
 */
package com.dortedex.compose.emptystate

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun EmptyStateScreen(
    modifier: Modifier = Modifier,
    layout: EmptyStateLayout = EmptyStateLayout.Primary,
    title: @Composable () -> Unit,
    description: @Composable () -> Unit = {},
    image: @Composable () -> Unit,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(containerColor),
    actions: @Composable () -> Unit = {}
) {
    // The background comes before the padding, so the color also fills the 16dp side margins; the
    // 20dp spacing applies between every child, including the two spacers inside each
    // MinHeightSpacer.
    Column(
        modifier = modifier
            .background(containerColor)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This top spacer has weight 1. With Primary or Secondary there is a second weight-1
        // spacer, so leftover height splits evenly; for any other layout it takes all of it and
        // the block sits at the bottom.
        MinHeightSpacer(minHeight = 16.dp)
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            image()
            // Text inside the title slot picks up titleLarge, centered and in contentColor, unless
            // it sets its own style.
            ProvideTextStyle(
                value = MaterialTheme.typography.titleLarge.copy(
                    color = contentColor,
                    textAlign = TextAlign.Center
                )
            ) {
               title()
            }
            // The description uses the same color at 80% alpha, so it reads as secondary to the
            // title.
            ProvideTextStyle(
                value = MaterialTheme.typography.bodyMedium.copy(
                    color = contentColor.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center
                )
            ) {
               description()
            }
        }


        when (layout) {
            EmptyStateLayout.Primary -> {
                MinHeightSpacer(minHeight = 16.dp)
                actions()
            }

            // Here the actions sit directly under the text block, and the two spacers center
            // image, text and actions as one group.
            EmptyStateLayout.Secondary -> {
                actions()
                MinHeightSpacer(minHeight = 16.dp)
            }

            else -> {

            }
        }

    }

}


// Flexible spacer that takes the given weight but never shrinks below minHeight.
@Composable
private fun ColumnScope.MinHeightSpacer(minHeight: Dp, weight: Float = 1.0f) {
    // The weighted spacer takes its share of leftover height, possibly zero, and the fixed spacer
    // after it adds minHeight.
    Spacer(Modifier.weight(weight))
    Spacer(Modifier.height(minHeight))
}



//region Previews
@Preview
@Composable
private fun PreviewEmptyState(@PreviewParameter(EmptyStatePreviewDataProvider::class) data: PreviewData) {
    // The theme gives the default colors and typography something to resolve against, and a null
    // description shows as empty text.
    MaterialTheme {
        EmptyStateScreen(
            layout = data.layout,
            title = {
                Text(
                   text = data.title
                )
            },
            description = {
                Text(
                    text = data.description.orEmpty()
                )
            },
            image = {
                Icon(data.image, null)
            },
            actions = {}
        )
    }
}

//endregion
