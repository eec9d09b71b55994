/*
 * Reports a recorder's disk capacity by picking one of two disk APIs, depending on whether the
 * device supports external exports. fetchCapacity returns NO_INFO for non-recorders; otherwise it
 * sends export-capable devices to a disk list lookup by model disk id, and others to a legacy
 * path. The legacy path first lists disks, then makes a second call for the internal disk's
 * details, sharing one CancellationTokenSource across both calls. Each call runs through
 * Deboltsifier on ioDispatcher, and its resource status is mapped to a StorageCapacityStatus, with
 * sizes given in TB.
 */
package com.dortedex.companion.devices

import bolts.CancellationTokenSource

import com.dortedex.companion.connectapi.CompanionDevice
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice
import com.dortedex.companion.navigation.devices.configuration.StorageCapacity
import com.dortedex.companion.navigation.devices.configuration.StorageCapacityStatus
import com.dortedex.companion.utilities.ByteUtil
import com.dortedex.companion.utilities.Deboltsifier
import com.dortedex.companion.utilities.ResourceStatus
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.vapix3.disks.DisksClient
import com.dortedex.lib.vapix3.nvr.disk.HDDPosition
import com.dortedex.lib.vapix3.nvr.disk.NvrDiskClient

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Disk free space and disk state is different depending on recorder model and this affects how capacity status is generated.
 * The classification is done by model and external export support.
 */
class DiskCapacityClient(
        private val disksClient: DisksClient = DisksClient(),
        private val nvrDiskClient: NvrDiskClient = NvrDiskClient(),
        private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Collect the recorder disk capacity. If the fetch fails the [StorageCapacityStatus] will be [StorageCapacityStatus.FAILED],
     * if no information is available it will be [StorageCapacityStatus.NO_INFO].
     * The VAPIX calls are run on the IO dispatcher.
     */
    suspend fun fetchCapacity(device: CompanionDevice): StorageCapacity {
        // Non-recorders return before any VAPIX device is built or any request is sent.
        if (!device.isRecorder()) {
            return StorageCapacity(StorageCapacityStatus.NO_INFO)
        }

        val companionVapixDevice = device.toVapixDevice()

        // An unrecognised model is not an error; it falls back to DEFAULT and is logged. The model
        // is used only for its defaultDiskId on the export-capable path.
        var model: RecorderModel? = RecorderModel.from(device.model)
        if (model == null) {
            model = RecorderModel.DEFAULT
            AxisLog.w("Unknown recorder model ${device.model}, using DEFAULT.")
        }

        val capacityStatus: StorageCapacity

        // Export support, not the model, decides which disk API is queried.
        if (!device.hasExternalExportSupport()) {
            // legacy platform without support for external exports
            capacityStatus = fetchLegacyRecorderStorageStatus(companionVapixDevice)
        } else {
            capacityStatus = fetchRecorderStorageStatus(companionVapixDevice, model.defaultDiskId)
        }

        return capacityStatus
    }

    /**
     * Fetch the storage status of the given disk on a recorder.
     */
    private suspend fun fetchRecorderStorageStatus(device: CompanionVapixDevice, diskId: String): StorageCapacity {
        // The same token is handed to Deboltsifier and to the list request.
        val cancellationTokenSource = CancellationTokenSource()

        // withContext runs the converted call on the injected dispatcher and suspends until it
        // yields a resource.
        val diskResource = withContext(ioDispatcher) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                disksClient.listDisksAsync(device, cancellationTokenSource.token)
            }
        }
        return when (diskResource.status) {
            ResourceStatus.LOADING -> StorageCapacity(StorageCapacityStatus.LOADING)
            ResourceStatus.SUCCESS -> {
                // Only an exact id match counts. Null data or a missing id gives NO_INFO rather
                // than FAILED.
                val disk = diskResource.data?.firstOrNull { it.id == diskId }
                if (disk != null) {
                    // The disk list reports sizes in KB; both values are converted to TB with
                    // ByteUtil.
                    val free = ByteUtil.convert(disk.freeSize, ByteUtil.Companion.Unit.KB, ByteUtil.Companion.Unit.TB)
                    val total = ByteUtil.convert(disk.totalSize, ByteUtil.Companion.Unit.KB, ByteUtil.Companion.Unit.TB)
                    // The constructor takes total before free.
                    StorageCapacity(StorageCapacityStatus.SUCCESS, total, free)
                } else {
                    StorageCapacity(StorageCapacityStatus.NO_INFO)
                }
            }
            // Cancellation is treated as missing data, not as a failure.
            ResourceStatus.CANCELLED -> {
                AxisLog.d("Disk capacity fetch was cancelled")
                StorageCapacity(StorageCapacityStatus.NO_INFO)
            }
            ResourceStatus.ERROR -> {
                // The resource error is wrapped in a Throwable so the log carries it.
                AxisLog.w("Failed to fetch disk status", Throwable(diskResource.error))
                StorageCapacity(StorageCapacityStatus.FAILED)
            }
        }
    }

    /**
     * Fetch the storage status for a legacy recorder not supporting export to external disks.
     */
    private suspend fun fetchLegacyRecorderStorageStatus(device: CompanionVapixDevice): StorageCapacity {
        // This source is also passed to the follow-up detail request, so both calls share one
        // token.
        val cancellationTokenSource = CancellationTokenSource()

        val diskResource = withContext(ioDispatcher) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                nvrDiskClient.listDisksAsync(device, cancellationTokenSource.token)
            }
        }
        return when (diskResource.status) {
            ResourceStatus.LOADING -> StorageCapacity(StorageCapacityStatus.LOADING)
            ResourceStatus.SUCCESS -> {
                // figure out a single disk of interest
                val disk = diskResource.data?.firstOrNull { it.hddPosition == HDDPosition.INTERNAL }
                if (disk != null) {
                    // A SUCCESS list only yields capacity if this second request also returns
                    // data.
                    fetchLegacyRecorderDiskInfo(device, disk.id, cancellationTokenSource)
                } else {
                    StorageCapacity(StorageCapacityStatus.NO_INFO)
                }
            }
            ResourceStatus.CANCELLED -> {
                AxisLog.d("Disk capacity fetch was cancelled")
                StorageCapacity(StorageCapacityStatus.NO_INFO)
            }
            ResourceStatus.ERROR -> {
                AxisLog.w("Unable to fetch disk status", Throwable(diskResource.error))
                StorageCapacity(StorageCapacityStatus.FAILED)
            }
        }
    }

    /**
     * Second legacy step: it fetches details for one disk id, whose capacities are reported in MB.
     */
    private suspend fun fetchLegacyRecorderDiskInfo(
            device: CompanionVapixDevice,
            diskId: Int,
            cancellationTokenSource: CancellationTokenSource
    ): StorageCapacity {
        val diskInfo = withContext(ioDispatcher) {
            Deboltsifier.deboltsify(cancellationTokenSource) {
                nvrDiskClient.getDiskInformationAsync(
                        diskId,
                        device,
                        cancellationTokenSource.token
                )
            }
        }
        // Any result without data, whatever its status, becomes NO_INFO here, unlike the list
        // step, which maps ERROR to FAILED.
        return diskInfo.data?.let { legacyDiskInfoResponse ->
            // convert the reported MB values to TB
            val free = ByteUtil.convert(legacyDiskInfoResponse.hddFreeCapacity, ByteUtil.Companion.Unit.MB, ByteUtil.Companion.Unit.TB)
            val total = ByteUtil.convert(legacyDiskInfoResponse.hddCapacity, ByteUtil.Companion.Unit.MB, ByteUtil.Companion.Unit.TB)
            StorageCapacity(StorageCapacityStatus.SUCCESS, total, free)
        } ?: StorageCapacity(StorageCapacityStatus.NO_INFO).also {
            // The status is logged so a NO_INFO result here can be told apart from a real lack of
            // disks.
            AxisLog.w("Failed to get ACR disk info ${diskInfo.status}")
        }
    }
}
