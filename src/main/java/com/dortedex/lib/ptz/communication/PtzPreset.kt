package com.dortedex.lib.ptz.communication

/**
 * A preset position stored in the camera, by its number and optional name.
 */
data class PtzPreset(val number: Int, val name: String?)
