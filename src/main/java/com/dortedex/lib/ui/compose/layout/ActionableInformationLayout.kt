/*
 * Two composables for centred information screens. ActionableInformationLayout stacks three slots
 * supplied by the caller in one column. BinaryActionInfoSheet fills those slots with an icon,
 * three lines of text and a pair of buttons. The sheet keeps no state and only passes its
 * callbacks on to the buttons, so what a tap does is up to the caller.
 */
package com.dortedex.lib.ui.compose.layout

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Content (usually an image) on top, then the title, then the actions at the bottom, centred.
 */
@Composable
fun ActionableInformationLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
    title: @Composable () -> Unit,
    actions: @Composable () -> Unit,
) {
    // spacedBy with CenterVertically puts 16 dp between slots and centres the group as a whole
    // when the column is taller than its content; without a height from the modifier the column
    // just wraps its children.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        // Slots are laid out top to bottom in this call order.
        content()
        title()
        actions()
    }
}

/**
 * An icon, a title, a message and a note, with a positive and a negative button.
 */
@Composable
fun BinaryActionInfoSheet(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    title: String,
    message: String,
    note: String,
    positiveLabel: String,
    negativeLabel: String,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
) {
    // Padding is chained after the caller's modifier, so it lies inside any size or background the
    // caller set.
    ActionableInformationLayout(
        modifier = modifier.padding(16.dp),
        content = { Image(painter = painterResource(iconRes), contentDescription = null) },
        title = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The three texts share one inner column with no spacing, so they count as a
                // single slot and the 16 dp gaps fall only around the block.
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                Text(text = message, style = MaterialTheme.typography.bodyMedium)
                Text(text = note, style = MaterialTheme.typography.bodySmall)
            }
        },
        actions = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Both buttons take weight 1, so they split the row's width evenly after the 8 dp
                // gap, with the negative one first (left in a left-to-right layout).
                OutlinedButton(onClick = onNegative, modifier = Modifier.weight(1f)) { Text(negativeLabel) }
                Button(onClick = onPositive, modifier = Modifier.weight(1f)) { Text(positiveLabel) }
            }
        },
    )
}
