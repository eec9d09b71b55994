/*
 * Audio device returned to callers, with non-null plugin, output and input lists.
 */
package com.dortedex.lib.vapix3.audiomixer.model

data class AudioDevice(
        val id: String,
        val plugins: List<Plugin>,
        val outputs: List<Output>,
        val inputs: List<Input>
)
