/*
 * Gives each ArmDisarmState its lowercase analytics string; the when expression must cover every
 * state.
 */
package com.dortedex.companion.armdisarm

internal fun ArmDisarmState.analyticsId() =
    when (this) {
        ArmDisarmState.Armed -> "armed"
        ArmDisarmState.Disarmed -> "disarmed"
        ArmDisarmState.Both -> "both"
        ArmDisarmState.Unavailable -> "unavailable"
    }
