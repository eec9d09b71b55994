/*
 * Makes a new OfflineModeDataHolder on each call, taking no arguments at all.
 */
package com.dortedex.companion.navigation

import com.dortedex.companion.offline.OfflineModeDataHolder

internal object OfflineModeDataHolderFactory : Function0<OfflineModeDataHolder> {
    override fun invoke(): OfflineModeDataHolder = OfflineModeDataHolder()
}
