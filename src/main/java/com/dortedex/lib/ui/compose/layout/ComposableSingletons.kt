/*
 * Holds composable lambdas as object properties, so each one is created once and then reused.
 * Three have empty bodies and draw nothing. The fourth draws BinaryActionInfoSheet with fixed
 * texts, a platform arrow drawable, the theme background and two click callbacks that do nothing.
 */
package com.dortedex.lib.ui.compose.layout

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$ActionableInformationLayoutKt` {
    internal val `lambda-1`: @Composable () -> Unit = {}

    internal val `lambda-2`: @Composable () -> Unit = {}

    internal val `lambda-3`: @Composable () -> Unit = {}

    // Sample content for BinaryActionInfoSheet
    internal val sampleBinaryActionInfoSheet: @Composable () -> Unit = {
        BinaryActionInfoSheet(
            Modifier.background(MaterialTheme.colorScheme.background),
            android.R.drawable.arrow_up_float,
            "Turn on microphone",
            "The microphone is needed for talking to visitors through a camera or door station",
            "This can be changed later in the mobile phone settings.",
            "Allow",
            "Deny",
            {},
            {}
        )
    }
}
