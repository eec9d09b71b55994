/*
 * Converts a RemoteConfigTrait into a Flagsmith Trait with the same key. It unwraps the boolean,
 * double, int or string value so that the matching typed Trait constructor is chosen.
 */
@file:JvmName("FlagsmithRemoteConfigServiceKt")

package com.dortedex.remoteconfig.service.flagsmith

import com.dortedex.remoteconfig.entity.RemoteConfigTrait
import com.flagsmith.entities.Trait

internal fun RemoteConfigTrait.toFlagsmithTrait() = when (val value = value) {
    is RemoteConfigTrait.Value.BooleanValue ->
        Trait(key, value.value)
    is RemoteConfigTrait.Value.DoubleValue ->
        Trait(key, value.value)
    is RemoteConfigTrait.Value.IntValue ->
        Trait(key, value.value)
    is RemoteConfigTrait.Value.StringValue ->
        Trait(key, value.value)
}
