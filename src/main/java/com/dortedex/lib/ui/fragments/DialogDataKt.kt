/*
 * Creates a DialogData, runs the block on it and returns it.
 */
package com.dortedex.lib.ui.fragments

fun dialogData(block: DialogData.() -> Unit): DialogData {
    return DialogData().apply(block)
}
