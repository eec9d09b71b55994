package com.dortedex.lib.ptz.communication.commands

/**
 * Zoom relative to the current zoom: a positive scale zooms in, a negative one out.
 */
class PtzZoomCommand(val scale: Float) {
    val type = PtzCommandType.ZOOM
}
