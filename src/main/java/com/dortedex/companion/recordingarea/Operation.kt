/*
 * Lists the four operations that a PlotAreaAction can carry.
 */
package com.dortedex.companion.recordingarea

enum class Operation {
    PRESS, RELEASE, MOVE, LONG_PRESS
}
