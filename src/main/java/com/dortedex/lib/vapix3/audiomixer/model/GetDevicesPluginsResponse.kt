/*
 * Gson shape of the whole reply, in which either data or error may be absent.
 */
package com.dortedex.lib.vapix3.audiomixer.model

class GetDevicesPluginsResponse(
        val apiVersion: String,
        val method: String,
        val data: Data?,
        val error: GetDevicesPluginsResponseError?
)
