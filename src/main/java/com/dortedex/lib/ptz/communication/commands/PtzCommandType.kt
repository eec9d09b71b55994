/*
 * Carried by each PTZ command to tell centring from zooming.
 */
package com.dortedex.lib.ptz.communication.commands

enum class PtzCommandType {
    CENTER,
    ZOOM
}
