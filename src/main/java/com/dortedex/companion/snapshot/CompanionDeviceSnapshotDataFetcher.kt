/*
 * Fetches a device's snapshot from SnapshotClient by device id and video source, synchronously
 * inside loadData. It then compresses the image into an in-memory byte array, using
 * SnapshotClient's format and quality, and hands Glide a stream over those bytes. A missing
 * snapshot is reported to Glide as a load failure. cleanup and cancel hold nothing to release or
 * stop.
 */
package com.dortedex.companion.snapshot

import com.dortedex.companion.connectapi.CompanionDevice
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.engine.GlideException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

class CompanionDeviceSnapshotDataFetcher(private val device: CompanionDevice) :
    DataFetcher<InputStream> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val image = SnapshotClient().getSnapshot(
            SnapshotKey(device.id, device.videoSource)
        )
        // A null snapshot ends the load through onLoadFailed, and the return keeps onDataReady
        // from also being called.
        if (image == null) {
            callback.onLoadFailed(GlideException("No snapshot image found for ${device.serialNumber} - ${device.videoSourceName}}"))
            return
        }

        ByteArrayOutputStream().let {
            image.compress(SnapshotClient.COMPRESS_FORMAT, SnapshotClient.COMPRESS_QUALITY, it)
            callback.onDataReady(ByteArrayInputStream(it.toByteArray()))
        }
    }

    override fun getDataClass() = InputStream::class.java
    override fun getDataSource() = DataSource.LOCAL
    override fun cleanup() {}
    override fun cancel() {}
}
