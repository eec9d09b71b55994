/*
 * Supplies, through a suspending call, the Identity used for remote config.
 */
package com.dortedex.remoteconfig.service

import com.dortedex.remoteconfig.entity.Identity

interface RemoteConfigIdentityProvider {
    suspend fun getRemoteConfigIdentity(): Identity
}
