/*
 * Bundles a title, description, image resource id and composable action slot; actions default to
 * drawing nothing.
 */
package com.dortedex.appcomposables.navigation.events

import androidx.compose.runtime.Composable

import com.dortedex.compose.UiString

internal data class EventEmptyStateData(
    val title: UiString,
    val description: UiString,
    val imageResId: Int,
    val actions: @Composable () -> Unit = {},
)
