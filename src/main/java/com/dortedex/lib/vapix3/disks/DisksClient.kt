/*
 * Each call sends one request through CgiClient and hands the reply to
 * LocalStorageDiskResponseParser, which returns a result or throws to fault the task. The
 * cancellation token goes both to the request and to the continuation. The mount and job parsers
 * are also given the disk id or job id the request used.
 */
package com.dortedex.lib.vapix3.disks

import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.internal.cgi.CgiClient

/**
 * Lists the device's disks (SD card, NAS, recorder disks), reads their capabilities, switches
 * their encryption and mounts them. Mounting starts a job that is polled with getDiskJobAsync.
 */
class DisksClient @JvmOverloads constructor(private val cgiClient: CgiClient = CgiClient()) {

    /**
     * diskid=all asks for every disk at once, so one call returns the whole list.
     */
    fun listDisksAsync(device: VapixDevice, ct: CancellationToken): Task<List<VapixDisk>> =
        cgiClient.getDataAsync(device, LIST_CGI, mapOf(DISK_ID to ALL_DISKS), ct)
            .onSuccess({ LocalStorageDiskResponseParser.parseListResponse(it.result.toString(Charsets.UTF_8)) }, ct)

    fun getDiskCapabilitiesAsync(diskId: String, device: VapixDevice, ct: CancellationToken): Task<VapixDiskCapabilities> =
        cgiClient.getDataAsync(device, PROPERTIES_CGI, mapOf(ACTION to "getcapabilities", DISK_ID to diskId), ct)
            .onSuccess({ LocalStorageDiskResponseParser.parseGetCapabilitiesResponse(it.result.toString(Charsets.UTF_8)) }, ct)

    /**
     * The two encryption calls go through postAsync, and their validator gets the raw reply rather
     * than decoded text. makeVoid discards the validation result.
     */
    fun disableDiskEncryptionAsync(device: VapixDevice, diskId: String, ct: CancellationToken): Task<Void> =
        cgiClient.postAsync(device, PROPERTIES_CGI, mapOf(ACTION to "disableencryption", DISK_ID to diskId), null, ct)
            .onSuccess({ LocalStorageDiskResponseParser.validateGenericDiskPropertiesResponse(it.result) }, ct)
            .makeVoid()

    /**
     * The passphrase travels in the request body, never in the URL.
     */
    fun enableDiskEncryption(device: VapixDevice, diskId: String, passphrase: String, ct: CancellationToken): Task<Void> =
        cgiClient.postAsync(
            device,
            PROPERTIES_CGI,
            mapOf(ACTION to "enableencryption", DISK_ID to diskId, PASSPHRASE to passphrase),
            null,
            ct,
        ).onSuccess({ LocalStorageDiskResponseParser.validateGenericDiskPropertiesResponse(it.result) }, ct)
            .makeVoid()

    /**
     * The reply text is parsed together with diskId, so the returned job is tied to the disk that
     * was asked to mount.
     */
    fun mountDiskAsync(diskId: String, device: VapixDevice, ct: CancellationToken): Task<VapixJob> =
        cgiClient.getDataAsync(device, MOUNT_CGI, mapOf(ACTION to "mount", DISK_ID to diskId), ct)
            .onSuccess({ LocalStorageDiskResponseParser.parseMountResponse(it.result.toString(Charsets.UTF_8), diskId) }, ct)

    /**
     * The parameter order differs from mountDiskAsync: device comes before diskId here. jobId is
     * sent as its decimal string and also handed to the parser.
     */
    fun getDiskJobAsync(device: VapixDevice, diskId: String, jobId: Int, ct: CancellationToken): Task<VapixJob> =
        cgiClient.getDataAsync(device, JOB_CGI, mapOf(JOB_ID to jobId.toString(), DISK_ID to diskId), ct)
            .onSuccess({ LocalStorageDiskResponseParser.parseGetJobResponse(it.result.toString(Charsets.UTF_8), jobId) }, ct)

    private companion object {
        const val LIST_CGI = "axis-cgi/disks/list.cgi"
        const val PROPERTIES_CGI = "axis-cgi/disks/properties.cgi"
        const val MOUNT_CGI = "axis-cgi/disks/mount.cgi"
        const val JOB_CGI = "axis-cgi/disks/job.cgi"
        const val ACTION = "action"
        const val DISK_ID = "diskid"
        const val JOB_ID = "jobid"
        const val PASSPHRASE = "passphrase"
        const val ALL_DISKS = "all"
    }
}
