/*
 * Holds a CurrentSiteArmDisarmStateImpl in a ViewModel, built by CurrentSiteArmDisarmState() by
 * default.
 */
package com.dortedex.companion.armdisarm

import androidx.lifecycle.ViewModel

class ArmDisarmStateHolder(
        val armDisarmState: CurrentSiteArmDisarmStateImpl = CurrentSiteArmDisarmState()
) : ViewModel()
