/*
 * Renders a Material 3 button that shows the given text and forwards clicks to the caller, plus a
 * design-time preview.
 */
package com.dortedex.compose.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun EmptyStateBottomButton(text: String, onClick: () -> Unit) {
    // Width is capped at 400dp before taking 90% of it, so a 360dp container gives 324dp and a
    // 600dp container gives 360dp.
    Button(
        modifier = Modifier
            .widthIn(max = 400.dp)
            .fillMaxWidth(fraction = 0.90f)
            .padding(bottom = 44.dp),
        onClick = { onClick() },
    ) {
        Text(text)
    }
}

@Preview
@Composable
private fun ButtonPreview() {
    EmptyStateBottomButton(text = "Button", onClick = {})
}
