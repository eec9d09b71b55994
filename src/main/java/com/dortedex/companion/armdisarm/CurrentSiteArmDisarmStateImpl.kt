/*
 * Supplies the current site's arm/disarm state as a flow of network resources.
 */
package com.dortedex.companion.armdisarm

import com.dortedex.model.valueobject.NetworkResource
import kotlinx.coroutines.flow.Flow

interface CurrentSiteArmDisarmStateImpl {
    val state: Flow<NetworkResource<ArmDisarmState?>>
}
