package com.dortedex.lib.vapix3.audiomixer.model

/**
 * The error object of an audio mixer reply.
 */
class GetDevicesPluginsResponseError(
    val code: Int,
    val message: String?,
)
