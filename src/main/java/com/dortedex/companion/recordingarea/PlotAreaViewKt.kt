/*
 * Lets data-binding layouts set the view's action listener through the plotArea:actionListener
 * attribute.
 */
@file:JvmName("PlotAreaViewKt")

package com.dortedex.companion.recordingarea

import androidx.databinding.BindingAdapter

@BindingAdapter("plotArea:actionListener")
fun PlotAreaView.actionListener(
    listener: PlotAreaActionListener
) {
    actionListener = listener
}
