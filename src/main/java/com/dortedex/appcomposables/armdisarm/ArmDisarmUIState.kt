/*
 * Maps each arm state to a large icon drawable and a text resource for display.
 */
package com.dortedex.appcomposables.armdisarm

import com.dortedex.appcomposables.R

sealed class ArmDisarmUIState(open val largeIcon: Int?, val largeIconTextResource: Int) {
    /**
     * Narrows the icon to non-null, so every available state has one and only Unavailable has no
     * icon.
     */
    sealed class Available(override val largeIcon: Int, largeIconTextResource: Int) : ArmDisarmUIState(largeIcon, largeIconTextResource)
    object Armed : Available(R.drawable.ic_armed_large, R.string.arm_disarm_armed)
    object Disarmed : Available(R.drawable.ic_disarmed_large, R.string.arm_disarm_disarmed)
    object Unavailable : ArmDisarmUIState(null, R.string.app_empty)
    // Unknown arm state: the unknown icon with the disarmed text
    object Both: Available(R.drawable.ic_armdisarmunknown_large, R.string.arm_disarm_disarmed)
}
