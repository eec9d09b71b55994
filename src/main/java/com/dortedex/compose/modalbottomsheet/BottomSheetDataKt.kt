/*
 * Creates a BottomSheetData, runs the given builder block on it and returns it.
 */
package com.dortedex.compose.modalbottomsheet

fun bottomSheetData(block: BottomSheetData.() -> Unit): BottomSheetData {
    val bottomSheetData = BottomSheetData()
    bottomSheetData.block()
    return bottomSheetData
}
