/*
 * Names numeric export error codes; fromErrorCode returns the matching case or null for null or
 * unlisted codes, e.g. 190 gives JOB_ID_NOT_FOUND, 300 null.
 */
package com.dortedex.lib.vapix3.export

enum class ExportToExternalError(
    val errorCode: Int
) {
    NO_RECORDING_FOUND(110),
    INVALID_EXPORT_FORMAT(170),
    JOB_ID_NOT_FOUND(190),
    INVALID_EXTERNAL_DISK(200),
    UNUSABLE_EXTERNAL_DISK(210),
    MAXIMUM_NUMBER_JOBS_REACHED(220),
    INVALID_FILE_PATH(230);

    companion object {
        fun fromErrorCode(errorCode: Int?): ExportToExternalError? {
            return ExportToExternalError.values().associateBy(ExportToExternalError::errorCode)[errorCode]
        }
    }
}
