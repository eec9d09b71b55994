/*
 * Chooses the agent package for a discovered device from its reported architecture string and
 * builds the package's path under a staging or production folder.
 */
package com.dortedex.companion.installation.acap

import com.dortedex.companion.installation.discovery.DiscoveredDevice

enum class CpuArchitecture(
    val architectureName: String,
    private val acapFileName: String
) {
    ARM_V7_HF(
        "armv7hf",
        "AXIS_Connect_Deployment_Agent_0_1_605_armv7hf.eap"
    ),
    /**
     * Shares "armv7hf" with ARM_V7_HF, so only from() can select it, via isRecorder.
     */
    ARM_V7_HF_ACR(
        "armv7hf",
        "AXIS_Connect_Deployment_Agent_0_1_605_armv7hf-acr.eap"
    ),
    ARM_V7(
        "armv7",
        "AXIS_Connect_Deployment_Agent_0_1-605_armv7.eap"
    ),
    AARCH64(
        "aarch64",
        "AXIS_Connect_Deployment_Agent_0_1_605_aarch64.eap"
    ),
    MIPS(
        "mips",
        "AXIS_Connect_Deployment_Agent_0_1_605_mipsisa32r2el.eap"
    ),
    /**
     * Fallback when the architecture is null or unmatched; its path still concatenates a folder
     * with "N/A".
     */
    UNKNOWN("UNKNOWN", "N/A"),
    ;

    /**
     * Example: AARCH64 with isStaging true gives STAGE_FOLDER followed by its file name; false
     * gives PROD_FOLDER instead.
     */
    fun getAcapPathName(isStaging: Boolean): String {
        return if (isStaging) {
            STAGE_FOLDER + acapFileName
        } else {
            PROD_FOLDER + acapFileName
        }
    }

    companion object {
        const val STAGE_FOLDER = "agentsstage/"
        const val PROD_FOLDER = "agentsprod/"

        /**
         * Matching uses contains, so order matters: "armv7hf" also contains "armv7", and checking
         * ARM_V7 first would misclassify hard-float devices. A null architecture or no match
         * yields UNKNOWN.
         */
        fun from(discoveredDevice: DiscoveredDevice): CpuArchitecture {
            return discoveredDevice.architecture?.let {
                when {
                    it.contains(ARM_V7_HF.architectureName) -> {
                        if (discoveredDevice.isRecorder) {
                           ARM_V7_HF_ACR
                        } else {
                           ARM_V7_HF
                        }
                    }
                    it.contains(ARM_V7.architectureName) -> ARM_V7
                    it.contains(MIPS.architectureName) -> MIPS
                    it.contains(AARCH64.architectureName) -> AARCH64
                    else -> UNKNOWN
                }
            } ?: UNKNOWN
        }
    }
}
