/*
 * Maps a reported model string to a recorder model. Its flags give export support, whether a
 * source parameter is required, and the disk used by default.
 */
package com.dortedex.companion.devices

import kotlin.text.Regex

enum class RecorderModel(
    val modelName: String?,
    val hasExternalExportSupport: Boolean,
    val requiresSourceParameter: Boolean,
    val defaultDiskId: String
) {
    AXIS_COMPANION_RECORDER(
        modelName = "AXIS Companion Recorder",
        hasExternalExportSupport = false,
        requiresSourceParameter = false,
        defaultDiskId = "HDD_DISK",
    ),
    S3008(
        modelName = "AXIS S3008",
        hasExternalExportSupport = true,
        requiresSourceParameter = true,
        defaultDiskId = "HDD_DISK"
    ),
    S3016(
        modelName = "AXIS S3016",
        hasExternalExportSupport = true,
        requiresSourceParameter = true,
        defaultDiskId = "RAID_DISK"
    ),
    DEFAULT(
        modelName = null,
        hasExternalExportSupport = true,
        requiresSourceParameter = true,
        defaultDiskId = "HDD_DISK"
    );

    companion object {
        /**
         * The first model in declaration order whose name appears in the input wins,
         * case-sensitively, so "AXIS S3016 Rev 2" gives S3016. DEFAULT has no name and is never
         * found this way. Otherwise an S followed by exactly four digits, as in "AXIS S3032",
         * gives DEFAULT, while "S30321" or no match gives null.
         */
        fun from(modelName: String): RecorderModel? {
            return values().find { it.modelName?.let { modelName.contains(it) } ?: false } ?: modelName.let{
                if (Regex(".*S\\d{4}(\\D|$).*").matches(it))
                    DEFAULT
                else
                    null
            }
        }
    }
}
