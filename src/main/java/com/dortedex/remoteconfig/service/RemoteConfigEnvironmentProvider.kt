/*
 * Supplies the Environment the remote config service is built against.
 */
package com.dortedex.remoteconfig.service

import com.dortedex.remoteconfig.entity.Environment

interface RemoteConfigEnvironmentProvider {
    val remoteConfigEnvironment: Environment
}
