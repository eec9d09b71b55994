/*
 * Supplies preview inputs for the empty-state UI. A preview that takes PreviewData through a
 * preview-parameter annotation naming this provider is rendered once per value, in sequence order.
 * The cases cover a short title with a short description, a very long title, a long description,
 * and the Secondary layout. Each case uses the same Email icon, so only the text and the layout
 * change.
 */
package com.dortedex.compose.emptystate

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * Has no constructor parameters, which lets the preview tooling create it by reflection.
 */
internal class EmptyStatePreviewDataProvider : PreviewParameterProvider<PreviewData> {
    /**
     * sequenceOf takes its arguments directly, so all four PreviewData objects are built when the
     * provider is constructed. Only the last entry sets layout; the other three fall back to
     * EmptyStateLayout.Primary. Each entry gives a non-null description, so no case here covers a
     * missing description.
     */
    override val values: Sequence<PreviewData> = sequenceOf(
        PreviewData(
            title = "No events",
            description = "There are no events to show",
            image = Icons.Filled.Email
        ),
        PreviewData(
            title = """"Suspendisse porta risus dolor, nec dictum enim accumsan ut. Praesent vitae nisl volutpat, aliquam nulla et, venenatis nisi. Maecenas vehicula turpis risus, vitae fringilla urna tincidunt in. Nulla eu enim ornare, egestas augue nec, pretium tortor. Morbi ac arcu eros. Donec in porta lectus. Morbi quis ante quis purus luctus semper non eu nisi. Aenean mollis gravida nisi nec semper. Nunc vehicula diam et tincidunt pellentesque. Donec vitae pellentesque nunc. Aliquam rhoncus ligula ac eleifend cursus. Praesent condimentum arcu nisi, id ullamcorper ex aliquet vitae."""",
            description = "There are no events to show",
            image = Icons.Filled.Email
        ),
        PreviewData(
            title = "A title which works with a long text",
            description = "Suspendisse porta risus dolor, nec dictum enim accumsan ut. Praesent vitae nisl volutpat, aliquam nulla et, venenatis nisi. Maecenas vehicula turpis risus, vitae fringilla urna tincidunt in. Nulla eu enim ornare, egestas augue nec, pretium tortor. Morbi ac arcu eros. Donec in porta lectus. Morbi quis ante quis purus luctus semper non eu nisi. Aenean mollis gravida nisi nec semper. Nunc vehicula diam et tincidunt pellentesque. Donec vitae pellentesque nunc. Aliquam rhoncus ligula ac eleifend cursus. Praesent condimentum arcu nisi, id ullamcorper ex aliquet vitae.",
            image = Icons.Filled.Email
        ),
        PreviewData(
            title = "A title for the secondary layout",
            description = "Suspendisse porta risus dolor, nec dictum enim accumsan ut. Praesent vitae nisl volutpat, aliquam nulla et, venenatis nisi. Maecenas vehicula turpis risus, vitae fringilla urna tincidunt in. Nulla eu enim ornare, egestas augue nec, pretium tortor. Morbi ac arcu eros. Donec in porta lectus. Morbi quis ante quis purus luctus semper non eu nisi. Aenean mollis gravida nisi nec semper. Nunc vehicula diam et tincidunt pellentesque. Donec vitae pellentesque nunc. Aliquam rhoncus ligula ac eleifend cursus. Praesent condimentum arcu nisi, id ullamcorper ex aliquet vitae.",
            image = Icons.Filled.Email,
            layout = EmptyStateLayout.Secondary
        )
    )
}
