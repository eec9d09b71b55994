/*
 * Turns the XML bodies of export requests into either a job ID, an ExportJobStatus or an
 * exception. Each public parser reads the whole body into ExportRecordingResponse with a Simple
 * XML Persister. It then requires either its expected success element or a GeneralError, and runs
 * throwIfError before it reads the success payload. The nested data classes follow the XML tree,
 * and every field is optional, so a missing element or attribute arrives as null instead of
 * failing the parse. Error codes that ExportToExternalError recognises become
 * InvalidRequestVapixException, and every other failure becomes
 * InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.export

import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.InvalidRequestVapixException
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import java.util.Locale
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister

/**
 * Class for parsing XML responses of recording export requests.
 */
class ResponseParser {
    companion object {
        /**
         * Returns the job ID of an export to an external disk, or null when the success element
         * has no ExportToExternal child or no JobId attribute.
         */
        @Throws(InvalidServerResponseVapixException::class, InvalidRequestVapixException::class)
        fun parseExportToExternalResponse(response: String): Int? {
            val exportRecordingResponse = try {
                Persister().read(
                    ExportRecordingResponse::class.java,
                    response
                )
            } catch (e: Exception) {
                // Any parse exception, malformed XML included, is wrapped in the server-response
                // exception together with the raw body, so callers handle a single type.
                throw InvalidServerResponseVapixException(
                    "Deserialization failed for response: $response",
                    e
                )
            }

            // The response has neither an ExportToExternalSuccess field nor an error field
            if (exportRecordingResponse?.exportToExternalSuccess == null &&
                exportRecordingResponse?.error == null
            ) {
                // This check runs before throwIfError, so a body holding neither element fails
                // here instead of quietly returning null.
                throw InvalidServerResponseVapixException(
                    "Unrecognized export to external xml format, response: $response"
                )
            }

            // Throw proper exception if there is any error
            exportRecordingResponse?.let { throwIfError(it) }

            return exportRecordingResponse?.exportToExternalSuccess?.exportToExternal?.jobId
        }

        /**
         * Needs both the Status and Progress attributes, and the status text must be one that
         * ExportJobStatus.fromStatus maps; otherwise it throws.
         */
        @Throws(InvalidServerResponseVapixException::class, InvalidRequestVapixException::class)
        fun parseGetJobStatusResponse(response: String): ExportJobStatus {
            val exportRecordingResponse = try {
                Persister().read(
                    ExportRecordingResponse::class.java,
                    response
                )
            } catch (e: Exception) {
                throw InvalidServerResponseVapixException(
                    "Deserialization failed for response: $response",
                    e
                )
            }

            // The response has neither a GetJobStatusSuccess field nor an error field
            if (exportRecordingResponse?.getJobStatusSuccess == null &&
                exportRecordingResponse?.error == null
            ) {
                throw InvalidServerResponseVapixException(
                    "Unrecognized export to external xml format, response: $response"
                )
            }

            // Throw proper exception if there is any error
            exportRecordingResponse?.let { throwIfError(it) }

            val status = exportRecordingResponse.getJobStatusSuccess?.jobStatus?.status
            val progress = exportRecordingResponse.getJobStatusSuccess?.jobStatus?.progress
            val jobStatus = ExportJobStatus.fromStatus(status)

            // For example, a mapped status with Progress 40 gives ExportJobStatus(status, 40),
            // while a missing Progress attribute throws even when the status maps.
            return if (jobStatus != null && progress != null) {
                ExportJobStatus(jobStatus, progress)
            } else {
                throw InvalidServerResponseVapixException(
                    "Unrecognized status and progress of job, response: $response"
                )
            }
        }

        /**
         * Does nothing when there is no GeneralError; otherwise it always throws, so callers reach
         * their success handling only when error is null.
         */
        @Throws(InvalidRequestVapixException::class, InvalidServerResponseVapixException::class)
        private fun throwIfError(response: ExportRecordingResponse) {
            response.error?.let { error ->
                val code = error.errorCode
                val errorDescription = error.errorDescription
                val err = ExportToExternalError.fromErrorCode(code)

                // A null errorCode goes to fromErrorCode unchanged; any code it does not map is
                // treated as a server fault whose message is the description.
                if (err != null) {
                    // The code and description are logged before throwing. The exception message
                    // is the matched constant's name lowercased with Locale.ROOT, so ABC_DEF
                    // becomes "abc_def" whatever the device locale.
                    AxisLog.d(
                        "Invalid export to external request with error code: $code, and description: $errorDescription}"
                    )

                    // Convert enum name to lower case
                    throw InvalidRequestVapixException(err.name.lowercase(Locale.ROOT))
                } else {
                    throw InvalidServerResponseVapixException(errorDescription)
                }
            }
        }
    }

    /**
     * Root element for both response kinds. With strict = false, Persister skips undeclared
     * elements, so usually only one of the three children is filled.
     */
    @Root(name = "ExportRecordingResponse", strict = false)
    data class ExportRecordingResponse @JvmOverloads constructor(
        @field:Element(name = "ExportToExternalSuccess", required = false)
        var exportToExternalSuccess: ExportToExternalSuccess? = null,
        @field:Element(name = "GetJobStatusSuccess", required = false)
        var getJobStatusSuccess: GetJobStatusSuccess? = null,
        @field:Element(name = "GeneralError", required = false)
        var error: GeneralError? = null,
    )

    @Root(name = "ExportToExternalSuccess", strict = false)
    data class ExportToExternalSuccess(
        @field:Element(name = "ExportToExternal", required = false)
        var exportToExternal: ExportToExternal? = null,
    )

    @Root(name = "ExportToExternal", strict = false)
    data class ExportToExternal(
        @field:Attribute(name = "JobId", required = false)
        var jobId: Int? = null,
    )

    @Root(name = "GetJobStatusSuccess", strict = false)
    data class GetJobStatusSuccess(
        @field:Element(name = "JobStatus", required = false)
        var jobStatus: JobStatus? = null,
    )

    @Root(name = "JobStatus", strict = false)
    data class JobStatus @JvmOverloads constructor(
        @field:Attribute(name = "Status", required = false)
        var status: String? = null,
        @field:Attribute(name = "Progress", required = false)
        var progress: Int? = null,
    )

    /**
     * ErrorCode and ErrorDescription are read as child elements, unlike JobId, Status and
     * Progress, which are read as attributes.
     */
    @Root(name = "GeneralError", strict = false)
    data class GeneralError @JvmOverloads constructor(
        @field:Element(name = "ErrorCode", required = false)
        var errorCode: Int? = null,
        @field:Element(name = "ErrorDescription", required = false)
        var errorDescription: String? = null,
    )
}
