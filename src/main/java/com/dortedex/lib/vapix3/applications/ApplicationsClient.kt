/*
 * Wraps the device's applications CGIs in Bolts tasks. Each call sends one request through
 * CgiClient and hands the reply to ResponseParser, which returns a result or throws to fault the
 * task. Start and remove share one control request that differs only in its action parameter. The
 * cancellation token goes both to the request and to each continuation.
 */
package com.dortedex.lib.vapix3.applications

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import java.io.InputStream

/**
 * Lists, uploads, starts and removes the applications (ACAPs) of a device.
 */
class ApplicationsClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    fun listInstalledApplicationsAsync(device: VapixDevice, ct: CancellationToken): Task<Collection<VapixApplication>> =
        cgiClient.getDataAsync(device, LIST_CGI, null, ct).onSuccess<Collection<VapixApplication>>({
            // The raw reply bytes are decoded as UTF-8 before parsing.
            ResponseParser.parseListInstalledApplicationsResponse(it.result.toString(Charsets.UTF_8))
        }, ct)

    /**
     * Uploads an application package (.eap) of size bytes; the device installs it.
     */
    fun uploadApplicationAsync(device: VapixDevice, applicationPackage: InputStream, size: Int, ct: CancellationToken): Task<Void> =
        cgiClient.postFileAsync(device, UPLOAD_CGI, null, UPLOAD_PART, UPLOAD_FILE_NAME, applicationPackage, size, ct)
            .onSuccess({ ResponseParser.validateUploadApplicationResponse(it.result) }, ct)
            .makeVoid()

    fun startApplicationAsync(device: VapixDevice, applicationName: String, ct: CancellationToken): Task<Void> =
        control(device, ACTION_START, applicationName, ct)

    fun removeApplicationAsync(device: VapixDevice, applicationName: String, ct: CancellationToken): Task<Void> =
        control(device, ACTION_REMOVE, applicationName, ct)

    /**
     * Sends action and package as request parameters, for example action=start and
     * package=applicationName. makeVoid drops the validation result, so callers see only success
     * or failure.
     */
    private fun control(device: VapixDevice, action: String, applicationName: String, ct: CancellationToken): Task<Void> =
        cgiClient.getDataAsync(device, CONTROL_CGI, mapOf(ACTION to action, PACKAGE to applicationName), ct)
            .onSuccess({ ResponseParser.validateApplicationControlResponse(it.result.toString(Charsets.UTF_8)) }, ct)
            .makeVoid()

    private companion object {
        const val LIST_CGI = "axis-cgi/applications/list.cgi"
        const val UPLOAD_CGI = "axis-cgi/applications/upload.cgi"
        const val CONTROL_CGI = "axis-cgi/applications/control.cgi"
        const val ACTION = "action"
        const val PACKAGE = "package"
        const val ACTION_START = "start"
        const val ACTION_REMOVE = "remove"
        // Name of the multipart form field that carries the package file.
        const val UPLOAD_PART = "packfil"
        const val UPLOAD_FILE_NAME = "application.eap"
    }
}
