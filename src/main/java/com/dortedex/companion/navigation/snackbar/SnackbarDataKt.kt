/*
 * Builds a SnackbarData by running the given block on a fresh instance.
 */
@file:JvmName("SnackbarDataKt")

package com.dortedex.companion.navigation.snackbar

fun snackbarData(block: SnackbarData.() -> Unit): SnackbarData {
    return SnackbarData().apply(block)
}
