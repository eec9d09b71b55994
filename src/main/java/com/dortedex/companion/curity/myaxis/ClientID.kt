/*
 * Chooses the OAuth client identifier from the build type and a staging toggle.
 */
package com.dortedex.companion.curity.myaxis

import com.dortedex.companion.GradleBuild
import com.dortedex.companion.StagingToggle

class ClientID(private val stagingToggle: StagingToggle = StagingToggle()) {

    companion object {
        private const val CLIENT_ID_DEFAULT = "companion_android_prod"
        private const val CLIENT_ID_STAGE = "companion_android_stage"
        private const val CLIENT_ID_BETA = "companion_android_beta"
    }

    /**
     * This is recomputed on each read. BETA builds always get the beta ID and ignore the toggle.
     * Any other build gets the stage ID only while the toggle is enabled.
     */
    val value: String
        get() = when (GradleBuild.type) {
            GradleBuild.Type.BETA -> CLIENT_ID_BETA
            else -> {
                if (stagingToggle.enabled) {
                    CLIENT_ID_STAGE
                } else {
                    CLIENT_ID_DEFAULT
                }
            }
        }
}
