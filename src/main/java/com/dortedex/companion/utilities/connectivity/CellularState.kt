/*
 * Two-state cellular reachability value that CellularStateObserver publishes through its state
 * flow.
 */
package com.dortedex.companion.utilities.connectivity

sealed class CellularState {

    object Connected : CellularState()

    object NoConnection : CellularState()

}
