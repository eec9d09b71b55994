package com.dortedex.lib.ptz.communication

import com.dortedex.lib.ptz.communication.commands.PtzCenterCommand
import com.dortedex.lib.ptz.communication.commands.PtzZoomCommand

/**
 * Carries the PTZ view's commands to the camera.
 */
interface PtzCommunicator {
    fun executePtzCenterCommand(ptzCenterCommand: PtzCenterCommand)

    fun executePtzZoomCommand(ptzZoomCommand: PtzZoomCommand)

    fun executePtzGoToPresetCommand(ptzPreset: PtzPreset)

    /**
     * Blocks until the camera answers; empty when it has none or cannot be asked.
     */
    fun executePtzGetPresets(): List<PtzPreset>
}
