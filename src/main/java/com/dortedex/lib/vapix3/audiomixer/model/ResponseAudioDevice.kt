/*
 * Raw device entry from the reply, in which any of its lists may be missing.
 */
package com.dortedex.lib.vapix3.audiomixer.model

class ResponseAudioDevice(
        val id: String,
        val plugins: List<Plugin>?,
        val outputs: List<Output>?,
        val inputs: List<Input>?
)
