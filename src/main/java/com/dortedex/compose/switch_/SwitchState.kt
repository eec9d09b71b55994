/*
 * Models a switch that starts out loading its value, then rests at On or Off, and passes through a
 * TurningOn or TurningOff action while a change is pending.
 */
package com.dortedex.compose.switch_

/**
 * Sealed interface to represent a state of a Normal state switch [androidx.compose.material3.Switch]
 *
 * */
sealed interface SwitchState {
    /**
     * Each object overrides toString with a fixed label, so logs show these names.
     */
    object LoadingInitialValue : SwitchState {
        override fun toString() = "SwitchState.LoadingInitialValue"

    }

    /**
     * Only positions can be negated, so On maps to Off and Off maps to On.
     */
    sealed interface Position : SwitchState {
        /** Returns the opposite position. */
        fun negate(): Position
        object On : Position {
            override fun negate(): Position = Off

            override fun toString(): String = "Position.On"
        }
        object Off : Position {
            override fun negate(): Position = On

            override fun toString(): String = "Position.Off"
        }
    }

    /**
     * Actions name the requested direction but carry no resulting position.
     */
    sealed class Action : SwitchState {
        object TurningOn : Action() {
            override fun toString(): String = "Action.TurningOn"
        }
        object TurningOff : Action() {
            override fun toString(): String = "Action.TurningOff"
        }
    }

}
