package com.dortedex.companion.armdisarm

sealed class ArmDisarmState {
    /**
     * A state that should be used to change arm/disarm to a state in the companion.
     */
    sealed class SettableState : ArmDisarmState()
    /**
     * Only Armed and Disarmed are settable; Both and Unavailable can be reported but not
     * requested.
     */
    object Armed : SettableState()
    object Both : ArmDisarmState()
    object Disarmed : SettableState()
    object Unavailable : ArmDisarmState()
}
