/*
 * Builds a UserAgent from a fixed application identifier and version plus the device's
 * manufacturer, model and Android SDK level.
 */
package com.dortedex.companion.utilities

import android.os.Build
import com.dortedex.tracing.UserAgent

class UserAgentHeaderFactory {
    fun create(): UserAgent {
        val softwareInfo = UserAgent.SoftwareInfo(APPLICATION_IDENTIFIER, "8.0.3")
        val hardwareInfo =
            UserAgent.HardwareInfo(
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.SDK_INT.toString(),
            )
        return UserAgent(softwareInfo, hardwareInfo)
    }

    companion object {
        private const val APPLICATION_IDENTIFIER = "Android ACS Edge"
    }
}
