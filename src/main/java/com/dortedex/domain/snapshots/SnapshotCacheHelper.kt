/*
 * Resolves the file URI of a snapshot cached per device and video source under an image_cache
 * folder, through one lazily created shared instance.
 */
package com.dortedex.domain.snapshots

import android.net.Uri
import java.io.File

class SnapshotCacheHelper private constructor() {

    fun getFileUri(cache: File, deviceId: String, videoSourceIndex: Int): Uri =
        Uri.fromFile(cache.resolve(DIRECTORY).resolve(cacheKey(deviceId, videoSourceIndex)))

    /**
     * For device "cam1" and source index 0, the file name is "cam1-0".
     */
    private fun cacheKey(deviceId: String, videoSourceIndex: Int): String = "$deviceId-$videoSourceIndex"

    companion object {
        const val DIRECTORY = "image_cache"

        private val singletonInstance: SnapshotCacheHelper by lazy { SnapshotCacheHelper() }

        fun getInstance(): SnapshotCacheHelper = singletonInstance
    }
}
