/*
 * Defines a remote-config trait that carries an integer value under the fixed key "sdk".
 */
package com.dortedex.companion.remoteconfig.trait

import com.dortedex.remoteconfig.entity.RemoteConfigTrait

sealed interface ApplicationRemoteConfigTrait : RemoteConfigTrait {
    data class SdkVersion(
        override val value: RemoteConfigTrait.Value.IntValue
    ) : RemoteConfigTrait {
        override val key: String = "sdk"
    }
}
