package com.dortedex.compose.progressindicator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable

object `ComposableSingletons$FullScreenLoadingIndicatorKt` {
    // Indeterminate spinner with all default styling
    internal var lambda_1: @Composable () -> Unit = { CircularProgressIndicator() }

    /**
     * Empty content that draws nothing when composed.
     */
    internal var lambda_2: @Composable () -> Unit = {}

    /**
     * Empty column content; runs in ColumnScope but emits no children.
     */
    internal var lambda_3: @Composable ColumnScope.() -> Unit = {}
}
