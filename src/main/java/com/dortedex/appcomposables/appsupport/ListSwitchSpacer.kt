/*
 * Adds a fixed 25dp horizontal gap; the RowScope receiver means it can only be called inside a
 * Row's content.
 */
package com.dortedex.appcomposables.appsupport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.ListSwitchSpacer() {
    Spacer(Modifier.width(25.dp))
}
