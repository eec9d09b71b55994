/*
 * One input of a device, identified by id, with its own plugins.
 */
package com.dortedex.lib.vapix3.audiomixer.model

class Input(
        val id: String,
        val plugins: List<Plugin>
)
