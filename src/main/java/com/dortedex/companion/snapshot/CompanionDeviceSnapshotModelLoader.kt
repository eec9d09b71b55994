/*
 * Glide model loader for CompanionDevice models: buildLoadData pairs a SnapshotKey cache key with
 * a CompanionDeviceSnapshotDataFetcher that supplies the image stream.
 */
package com.dortedex.companion.snapshot

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.dortedex.companion.connectapi.CompanionDevice
import java.io.InputStream

/**
 * Loads a device's stored snapshot for Glide, keyed by device id and video source.
 */
class CompanionDeviceSnapshotModelLoader : ModelLoader<CompanionDevice, InputStream> {

    /**
     * width, height and options are not used, so neither the key nor the fetcher depends on the
     * requested size.
     */
    override fun buildLoadData(
        model: CompanionDevice,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(SnapshotKey(model.id, model.videoSource)), CompanionDeviceSnapshotDataFetcher(model))

    override fun handles(model: CompanionDevice) = true
}
