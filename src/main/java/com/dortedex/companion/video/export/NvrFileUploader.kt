/*
 * Uploads a local file to a recorder device through NvrSystemClient. On the device the file is
 * named by its bare file name with a leading slash, and any existing file of that name is
 * overwritten. The returned task completes with the local path on success. The injected
 * cancellation token source lets the caller cancel the transfer.
 */
package com.dortedex.companion.video.export

import bolts.CancellationTokenSource
import bolts.Task

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.media.MediaHelper
import com.dortedex.lib.vapix3.nvr.system.NvrSystemClient

import java.io.File
import java.io.FileNotFoundException

class NvrFileUploader(
        private val nvr: CompanionDevice,
        private val cancellationTokenSource: CancellationTokenSource) {

    @Throws(FileNotFoundException::class)
    fun uploadAsync(pathToFile: String): Task<String>{
        val nvrSystemClient = NvrSystemClient()

        val fileName = "/${MediaHelper.getFileNameFromPath(pathToFile)}" // add leading "/"
        val inputStream = ResettableFileInputStream(File(pathToFile))
        // File.length() is a Long; it is narrowed to Int because the transfer takes its byte count
        // as Int.
        val numBytesToTransfer = File(pathToFile).length().toInt()

        AxisLog.d("Uploading file at local path $pathToFile to ${nvr.serialNumber} at path $fileName")
        // Divides by 1e3, so this is a Double: 2500 bytes logs as "2.5 kB".
        AxisLog.d("File size: ${numBytesToTransfer / 1e3} kB")

        return nvrSystemClient.transferToExternalAsync(
                deviceHostname = nvr.toVapixDevice(),
                externalFileName = fileName,
                inputStream = inputStream,
                fileSizeInBytes = numBytesToTransfer,
                overwriteIfFileExists = true,
                cancellationToken = cancellationTokenSource.token).onSuccess {
            AxisLog.d("Successfully uploaded file to NVR with path: $fileName.")
            // The task's result is the local path, not the remote fileName.
            pathToFile
        }
    }

}
