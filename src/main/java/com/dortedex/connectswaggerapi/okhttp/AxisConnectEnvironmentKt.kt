@file:JvmName("AxisConnectEnvironmentKt")

package com.dortedex.connectswaggerapi.okhttp

private const val EXPOSED_ENDPOINT_SUFFIX = "/external/"
private const val SCHEMA = "https://"

/**
 * Constructs the exposed base URL from an endpoint.
 */
fun String.asBaseUrl(): String = SCHEMA + this + EXPOSED_ENDPOINT_SUFFIX
