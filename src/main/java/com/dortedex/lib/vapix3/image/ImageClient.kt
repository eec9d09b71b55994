/*
 * Adds a one-based camera parameter to the snapshot options and sends an image.cgi GET. The task's
 * result is the raw reply bytes.
 */
package com.dortedex.lib.vapix3.image

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Fetches a JPEG snapshot from a video source (counted from 0) of the device.
 */
class ImageClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * videoSource counts from 0 but camera counts from 1, so source 0 is sent as camera=1.
     */
    fun getSnapshotAsync(device: VapixDevice, options: SnapshotOptions, videoSource: Int, ct: CancellationToken): Task<ByteArray> =
        cgiClient.getDataAsync(device, IMAGE_CGI, mapOf(CAMERA to (videoSource + 1).toString()) + options.toParameters(), ct)

    private companion object {
        const val IMAGE_CGI = "axis-cgi/jpg/image.cgi"
        const val CAMERA = "camera"
    }
}
