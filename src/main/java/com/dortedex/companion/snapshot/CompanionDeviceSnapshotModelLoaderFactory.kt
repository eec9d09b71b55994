/*
 * Glide factory for CompanionDevice models yielding InputStream data, where each build returns a
 * new CompanionDeviceSnapshotModelLoader and teardown has nothing to release.
 */
package com.dortedex.companion.snapshot

import com.dortedex.companion.connectapi.CompanionDevice
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

class CompanionDeviceSnapshotModelLoaderFactory :
    ModelLoaderFactory<CompanionDevice, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory) =
        CompanionDeviceSnapshotModelLoader()

    override fun teardown() {}
}
