package com.dortedex.remoteconfig.service

/**
 * Combined provider for remote config, as a convenience for implementers not looking to separate their provider implementations
 */
interface RemoteConfigProvider: RemoteConfigIdentityProvider, RemoteConfigEnvironmentProvider, RemoteConfigFeatureProvider
