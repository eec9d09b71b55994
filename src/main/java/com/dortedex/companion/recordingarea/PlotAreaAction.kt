/*
 * Pairs a touch operation with its x and y position as floats.
 */
package com.dortedex.companion.recordingarea

data class PlotAreaAction(val operation: Operation, val x: Float, val y: Float)
