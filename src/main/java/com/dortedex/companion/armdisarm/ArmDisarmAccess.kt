package com.dortedex.companion.armdisarm

/**
 * Whether the organisation has access to arm/disarm feature.
 */
sealed class ArmDisarmAccess {
    /**
     * Stateless singletons, safe to compare by identity.
     */
    object Allowed : ArmDisarmAccess()
    object Denied : ArmDisarmAccess()
}
