/*
 * Export job state with progress; fromStatus matches device status text exactly, giving null for
 * null or unrecognised text.
 */
package com.dortedex.lib.vapix3.export

data class ExportJobStatus(val status: Status, val progress: Int) {
    companion object {
        enum class Status(val status: String) {
            IN_PROGRESS("In Progress"),
            PROGRESS("Progress"),
            DONE("Done");
        }

        fun fromStatus(status: String?): Status? {
            return Status.values().associateBy(Status::status)[status]
        }
    }
}
