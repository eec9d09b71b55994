/*
 * One output of a device, identified by id, with its own plugins.
 */
package com.dortedex.lib.vapix3.audiomixer.model

class Output(
        val id: String,
        val plugins: List<Plugin>
)
